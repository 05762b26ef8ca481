package com.miretec.fileexplorer;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miretec.romanticwallpaper.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows the very list it is given, one filerow per file: a folder or file icon, the name, the
 * size of a file and the last-modified time.
 */
public class MireTecAdapter extends ArrayAdapter<File> {

	public MireTecAdapter(Context context, ArrayList<File> files) {
		super(context, R.layout.filerow, files);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null)
			row = LayoutInflater.from(getContext()).inflate(R.layout.filerow, parent, false);
		File file = getItem(position);
		((ImageView) row.findViewById(R.id.fileicon)).setImageResource(
				file.isDirectory() ? R.drawable.icon_folder : R.drawable.icon_file);
		((TextView) row.findViewById(R.id.filename)).setText(file.getName());
		((TextView) row.findViewById(R.id.filesize)).setText(
				file.isDirectory() ? "" : Formatter.formatFileSize(getContext(), file.length()));
		((TextView) row.findViewById(R.id.filetime)).setText(
				DateFormat.format("yyyy-MM-dd HH:mm", file.lastModified()));
		return row;
	}
}
