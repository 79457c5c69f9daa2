/*
 * Email-only sign-in screen. When the login image is tapped, the entered text must pass three
 * checks in turn. On success, the login flag, the email and the part before the first @ (saved as
 * the user name) are written to preferences, and the app moves to MainActivityNI.
 */
package com.pay.sae;

import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class LoginActivityNI extends AppCompatActivity {
    private EditText EmailEditText;
    private String mail;
    private ImageView LoginLinearLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_n_i);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        new PrefData(this);

        EmailEditText = findViewById(R.id.EmailEditText);
        LoginLinearLayout = findViewById(R.id.LoginLinearLayoutNI);
        LoginLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mail = EmailEditText.getText().toString();

                // The checks stop at the first failure. The third one accepts ".com" anywhere in
                // the text, so an address that matches the pattern but has another ending is
                // rejected.
                if (mail.isEmpty()) {
                    EmailEditText.setError("Required Email");
                } else if (!Patterns.EMAIL_ADDRESS.matcher(mail).matches()) {
                    EmailEditText.setError("Enter Proper Email");
                } else if (!mail.contains(".com")) {
                    EmailEditText.setError("Enter Valid Email Address");
                } else {
                    // The email pattern has already matched at this point, so an @ is present and
                    // element 0 is the text before it.
                    String[] NameSeparate = mail.split("@");
                    PrefData.editor.putBoolean(PrefData.LoginStatus, true);
                    PrefData.editor.putString(PrefData.MAIL, mail);
                    PrefData.editor.putString(PrefData.USERNAME, NameSeparate[0]);
                    PrefData.editor.commit();
                    startActivity(new Intent(LoginActivityNI.this, MainActivityNI.class));
                    // finish() removes this screen, so pressing back from the main screen does not
                    // return here.
                    finish();
                }


            }
        });

    }


}
