/*
 * Handles a club pick in the club dialog. It calls switchClub with the tapped club's name, its
 * phone and the login token stored when the dialog was built, then dismisses the dialog.
 */
package com.zenvizo.travel.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import app.model.Contact;

class LoginClubItemClickListener implements AdapterView.OnItemClickListener {

	final LoginActivity activity;

	private final List list;

	private final String token;

	private final Dialog dialog;

	LoginClubItemClickListener(LoginActivity activity, List list,
			String token, Dialog dialog) {
		this.activity = activity;
		this.list = list;
		this.token = token;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Contact club = (Contact) list.get(position);
		activity.switchClub(club.getName(), club.getPhone(), token);
		dialog.dismiss();
	}
}
