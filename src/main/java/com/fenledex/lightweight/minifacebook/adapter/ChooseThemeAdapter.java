package com.fenledex.lightweight.minifacebook.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

public class ChooseThemeAdapter extends ArrayAdapter<Integer> {
    private int layout;

    public ChooseThemeAdapter(Context context, int layout, List<Integer> listTheme) {
        super(context, layout, listTheme);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layout, parent, false);
        }
        convertView.setBackgroundColor(getContext().getResources().getColor(getItem(position)));
        return convertView;
    }
}
