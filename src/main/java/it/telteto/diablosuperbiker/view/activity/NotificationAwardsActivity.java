/*
 * Asks whether to turn on notifications. Both buttons store the choice in settings, true for next
 * and false for the opt-out text, then open MainActivity and close this screen.
 */
package it.telteto.diablosuperbiker.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import it.telteto.diablosuperbiker.R;
import it.telteto.diablosuperbiker.screen.MainActivity;
import it.telteto.diablosuperbiker.util.Settings;

public class NotificationAwardsActivity extends AppCompatActivity implements View.OnClickListener {

	private Button btnNext;
	private AppCompatTextView noTurnOff;

    private Settings mSettings;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification_awards);

		btnNext = (Button) findViewById(R.id.btnNext);
		noTurnOff = (AppCompatTextView) findViewById(R.id.no_turn_off);
		btnNext.setOnClickListener(this);
		noTurnOff.setOnClickListener(this);

		mSettings = new Settings(this);
	}

	@Override
	public void onClick(View view) {
		// Both cases finish after starting MainActivity, so this screen is not left on the back
		// stack.
		int id = view.getId();
		switch (id) {
			case  R.id.btnNext:
				mSettings.setActivedNotification(true);
				startActivity(new Intent(this, MainActivity.class));
				finish();
				break;
			case R.id.no_turn_off:
				mSettings.setActivedNotification(false);
				startActivity(new Intent(this, MainActivity.class));
				finish();
				break;
			default:
				break;
		}
	}
}
