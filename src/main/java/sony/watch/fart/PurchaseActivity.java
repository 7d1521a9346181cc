/*
 * Turns a button press into a Billing.purchase call whose product id is also a preference key.
 * When the purchase reports paid, it stores UNLOCKED under that key through Utilities and closes;
 * otherwise it stays open and shows the how_to_purchase toast. The FART_TYPE from the launching
 * intent builds the single-sound key and fills the button text.
 */
package sony.watch.fart;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import billing.Billing;
import dialogbox.lib.Utilities;

/**
 * Opens for a locked fart with its FART_TYPE and shows FartFragment: buy that fart, or the Buy All
 * Package. A paid purchase saves its flag as UNLOCKED, which the watch reads on its next resume.
 */
public class PurchaseActivity extends Activity {

	private int mFartType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_purchase);
		// A missing extra gives type 0, so the single-sound key becomes fart0Status.
		mFartType = getIntent().getIntExtra(FartingActivity.FART_TYPE, 0);

		getFragmentManager().beginTransaction().replace(R.id.content_frame, new FartFragment()).commit();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// FartFragment's view is in place once onCreate has returned.
		((TextView) findViewById(R.id.txtViewBuyFart)).setText(getString(R.string.fart_innapp_purchase, mFartType));
	}

	/** android:onClick of txtViewBuyFart */
	public void buyFart(View view) {
		// For example, type 3 gives fart3Status, the key the watch tests set to unlock sound 3.
		buy("fart" + mFartType + "Status");
	}

	/** android:onClick of btnBuyPackage */
	public void buyAll(View view) {
		buy(FartExtension_2.FARTALLSTATUS);
	}

	private void buy(String statusKey) {
		if (Billing.purchase(statusKey)) {
			// Only the bought key is written, so buying the package leaves every single-sound flag
			// at its default.
			Utilities.setSharedPrefsString(this, statusKey, FartExtension_2.UNLOCKED);
			finish();
		} else {
			Toast.makeText(this, R.string.how_to_purchase, Toast.LENGTH_LONG).show();
		}
	}
}
