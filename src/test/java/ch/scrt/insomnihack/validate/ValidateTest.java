/*
 * Robolectric tests that start the Validate activity from the package's launcher intent and check
 * how its number field reacts to the button and to key events. Each test builds a fresh activity
 * through launch(). A wrong eight-digit code becomes "fail!", other input is left as typed, and
 * only the call key is handled.
 */
package ch.scrt.insomnihack.validate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ValidateTest {

	private Validate launch() {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Checks that the launcher entry resolves to Validate before building, so the tests follow
		// the real launch path.
		assertEquals(Validate.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(Validate.class, intent).setup().get();
	}

	@Test
	public void launcherStartsValidateWithEmptyFieldAndButton() {
		Validate validate = launch();
		assertEquals("", validate.mEditText_number.getText().toString());
		assertEquals("Validate!", validate.mButton_validate.getText().toString());
	}

	@Test
	public void buttonWritesFailForWrongCode() {
		Validate validate = launch();
		validate.mEditText_number.setText("00000000");
		validate.mButton_validate.performClick();
		assertEquals("fail!", validate.mEditText_number.getText().toString());
	}

	@Test
	public void callKeyChecksCodeAndOtherKeysAreNotHandled() {
		Validate validate = launch();
		validate.mEditText_number.setText("00000000");
		// The back key must return false and leave the text as it was.
		assertFalse(validate.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("00000000", validate.mEditText_number.getText().toString());
		assertTrue(validate.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CALL)));
		assertEquals("fail!", validate.mEditText_number.getText().toString());
	}

	@Test
	public void badInputKeepsTheFieldText() {
		Validate validate = launch();
		// Covers empty, too short, and eight characters containing letters.
		for (String input : new String[] {"", "123", "12ab5678"}) {
			validate.mEditText_number.setText(input);
			validate.mButton_validate.performClick();
			assertEquals(input, validate.mEditText_number.getText().toString());
		}
	}
}
