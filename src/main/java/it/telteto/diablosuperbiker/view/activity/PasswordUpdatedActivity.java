/*
 * Confirms a password change. The Next button closes the screen, and the back press is ignored by
 * an empty override.
 */
package it.telteto.diablosuperbiker.view.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import it.telteto.diablosuperbiker.R;

public class PasswordUpdatedActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_password_updated);

		findViewById(R.id.btnNext).setOnClickListener(view -> finish());
	}

	@Override
	public void onBackPressed() {
	}
}
