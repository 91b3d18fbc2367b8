/*
 * Checks how the settings screen asks for location permission, using a GLActivity opened per test
 * and a FinalEngine subclass that only counts checkLocation calls. Granting both permissions must
 * lead to exactly one location check. A refusal shows an explanation dialog only once the system
 * says a rationale should be shown, and that dialog's positive button asks for the same
 * permissions again.
 */
package com.fenrovo.fireworkslwp;

import static com.fenrovo.fireworkslwp.GLActivityScreenTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GLActivityLocationTest {
	static final String FINE = "android.permission.ACCESS_FINE_LOCATION";
	static final String COARSE = "android.permission.ACCESS_COARSE_LOCATION";
	int checks;
	/**
	 * Field initializers and the instance block run in source order, so the activity exists before
	 * the counting engine is started on it and registered.
	 */
	GLActivity a = open();

	// the screen's engine, counting the location checks the screen asks of it
	{
		FinalEngine counting = new FinalEngine() {
			@Override
			public void checkLocation() {
				checks++;
			}
		};
		counting.start(a);
		a.registerEngine(counting);
	}

	void answer(PermissionsRequest r, int result) {
		// Gives both requested permissions the same result; 0 is PackageManager.PERMISSION_GRANTED
		// and -1 is PERMISSION_DENIED.
		a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[] {result, result});
	}

	@Test
	public void grantedPermissionsCheckTheLocation() {
		PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
		assertArrayEquals(new String[] {FINE, COARSE}, r.requestedPermissions);
		shadowOf(a).grantPermissions(FINE, COARSE);
		answer(r, 0);
		assertEquals(1, checks);
	}

	@Test
	public void refusedPermissionsAreExplainedAndAskedAgain() {
		PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
		// Without the rationale flag a refusal must show no dialog at all.
		answer(r, -1);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(FINE, true);
		answer(r, -1);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work the click queued on the main looper before the new request is read.
		idle(0);
		PermissionsRequest again = shadowOf(a).getLastRequestedPermission();
		assertNotSame(r, again);
		assertArrayEquals(r.requestedPermissions, again.requestedPermissions);
		assertEquals(0, checks);
		shadowOf(a).grantPermissions(FINE, COARSE);
		answer(again, 0);
		assertEquals(1, checks);
	}
}
