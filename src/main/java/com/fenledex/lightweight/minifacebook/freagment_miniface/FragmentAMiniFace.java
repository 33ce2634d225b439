package com.fenledex.lightweight.minifacebook.freagment_miniface;

// The page fragment of the secondary screens: all of it stands in BaseFragment2Miniface
public abstract class FragmentAMiniFace extends BaseFragment2Miniface {
}
