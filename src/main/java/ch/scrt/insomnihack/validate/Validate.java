/*
 * Builds a one-screen form with a text field and a button, and checks the code typed into the
 * field. Pressing the button or the call key runs the same check. The check adds the two
 * four-digit halves of the code, hashes the decimal sum with MD5 and compares the result with a
 * fixed 16-byte digest. The field's own text is then replaced with "fail!" or "validated!".
 */
package ch.scrt.insomnihack.validate;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Validate extends Activity {
   
	EditText mEditText_number = null;

	LinearLayout mLinearLayout_no_button = null;

	Button mButton_validate = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mLinearLayout_no_button = new LinearLayout(this);

		mEditText_number = new EditText(this);
		mEditText_number.setText("");
		mLinearLayout_no_button.addView(mEditText_number);

		mButton_validate = new Button(this);
		mButton_validate.setText("Validate!");
		mLinearLayout_no_button.addView(mButton_validate);
		mButton_validate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				performCheck();
			}
		});

		setContentView(mLinearLayout_no_button);
	}
	

    public boolean onKeyDown(int keyCode, KeyEvent event) {
	boolean rc = false;

	// Only the call key is handled; any other key returns false, marking it unhandled.
	switch (keyCode) {
	case KeyEvent.KEYCODE_CALL:                 
		performCheck();
		rc = true;
		break;
	}
	return (rc);
    }

    public byte[] getMD5(String input) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // The hashed text is always a decimal integer string, so the default charset does not
            // change the bytes.
            byte[] bytesOfMessage = input.getBytes();
            md.update(bytesOfMessage, 0, bytesOfMessage.length);
            return md.digest();
        } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
        }
        return null;
    }
    
    public void performCheck() {
		try {
			if (mEditText_number != null) {
				String enteredCode = mEditText_number.getText().toString();
				// Example: "12345678" splits into 1234 and 5678, and the string "6912" is hashed;
				// characters past the eighth are ignored.
				Integer firstHalf = Integer.parseInt(enteredCode.substring(0, 4));
				Integer secondHalf = Integer.parseInt(enteredCode.substring(4, 8));
				
				// Expected MD5 of the decimal sum of both four-digit halves
				byte[] toCheck = {(byte) 0x4c, (byte) 0x4c, (byte) 0x93, (byte) 0x7b, (byte) 0x67, (byte) 0xcc, (byte) 0x8d, (byte) 0x78, (byte) 0x5c, (byte) 0xea, (byte) 0x1e, (byte) 0x42, (byte) 0xcc, (byte) 0xea, (byte) 0x18, (byte) 0x5c};
				Integer code = firstHalf + secondHalf;
				byte[] codemd5 = getMD5(code.toString());
				
				// The first byte that differs writes "fail!" and returns, so only a match of all
				// 16 bytes reaches "validated!".
				for(int i=0; i<16; i++) {
					if (codemd5[i] != toCheck[i]) {
						mEditText_number.setText("fail!");
						return;
					}
				}
				
				mEditText_number.setText("validated!");
				
			}
		} catch (Exception e) {
			// Text shorter than eight characters or halves that are not numbers throw here,
			// leaving the field unchanged.
			e.printStackTrace();
		}
    }
}
