/*
 * Runs a three-stage sign-up and password-reset screen that confirms a phone number by SMS code
 * before sending account data to a server. The action button's text acts as the stage marker:
 * "Next" checks the number with the server, "Verify Code" signs in with Firebase using the typed
 * code, and "Create" or "Update" submits the form. The is_forget_action extra decides which path
 * the shared stages lead to and which server answer lets the user continue. Firebase callbacks
 * fill verificationId and resendToken, and the later stages read them. Each stage swaps which of
 * the three layouts is visible.
 */
package com.welsalia.pakbikes.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.iid.FirebaseInstanceId;
import com.hbb20.CountryCodePicker;
import com.welsalia.pakbikes.R;
import com.welsalia.pakbikes.SnackbarUtils;
import com.welsalia.pakbikes.ToastUtils;
import com.welsalia.pakbikes.app.AppControler;
import com.welsalia.pakbikes.network.ApiClient;
import com.welsalia.pakbikes.network.ResponseCallback;
import com.welsalia.pakbikes.util.AnimationHelper;
import com.welsalia.pakbikes.util.PinEntryEditText;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class RegisterActivity extends AppCompatActivity {

    private FirebaseAuth auth;
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks verificationCallbacks;
    private String verificationId;
    private EditText phoneEditText,userNameEditText,newPasswordEditText,confirmPasswordEditText;
    private PhoneAuthProvider.ForceResendingToken resendToken;
    private Button actionButton;
    private CountryCodePicker countryCodePicker;
    private ApiClient apiClient;
    private RelativeLayout parentLayout;
    private ProgressDialog progressDialog;
    /**
     * Sticky failure flag: validateInputs only ever sets it to false, so the click handler resets
     * it to true after a failed check.
     */
    private boolean valid=true;
    private PinEntryEditText pinEntryEditText;
    private LinearLayout addNumberLayout,verificationLayout,createAccountLayout;
    private TextView timeCounterText,resendCodeText;
    /**
     * True when the screen was opened to reset a password; it flips the meaning of the existence
     * check and swaps "Create" for "Update".
     */
    private  boolean isForgetAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        FirebaseApp.initializeApp(this);

        // Defaults to false, so a plain launch runs the sign-up path.
        isForgetAction = getIntent().getBooleanExtra("is_forget_action",false);

        apiClient = new ApiClient(getApplicationContext());
        auth = FirebaseAuth.getInstance();
        progressDialog = new ProgressDialog(this);

        actionButton = findViewById(R.id.action_button);
        actionButton.setClickable(false);

        phoneEditText = findViewById(R.id.etPhone);
        userNameEditText = findViewById(R.id.user_name_et);
        newPasswordEditText = findViewById(R.id.new_password_et);
        confirmPasswordEditText = findViewById(R.id.confirm_password_et);
        countryCodePicker = findViewById(R.id.ccp);

        parentLayout = findViewById(R.id.rel_parent_layout);

        pinEntryEditText = findViewById(R.id.txt_pin_entry);
        addNumberLayout = findViewById(R.id.add_number_layout);
        verificationLayout = findViewById(R.id.verfication_layout);
        timeCounterText = findViewById(R.id.time_counter);
        resendCodeText = findViewById(R.id.resend_code);
        createAccountLayout = findViewById(R.id.create_account_layout);
        //set underline in text
        resendCodeText.setPaintFlags(resendCodeText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        resendCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resends using the token kept from onCodeSent, with the same "+" country code and
                // number format as sendCode, and restarts the on-screen countdown.
                startPhoneVerification("+"+countryCodePicker.getSelectedCountryCode().toString()+phoneEditText.getText().toString(),resendToken);
                startCountdown();
            }
        });

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dispatches on the button's current label, which the stage changes rewrite;
                // changing a label text without changing its matching comparison here breaks that
                // stage.
                if(actionButton.getText().toString().equals("Next")){
                    // The local number is expected without its leading zero: 3123456789 is 10
                    // digits and is sent to the server as 03123456789.
                    if(phoneEditText.getText().length()==10){
                        checkUserExists(phoneEditText.getText().toString());
                    }
                    else{
                        phoneEditText.setError("Please Enter Valid Number");
                        SnackbarUtils.show(parentLayout,"Number Formate is: 03123456789");
                    }

                }
                else if(actionButton.getText().toString().equals("Verify Code")){
                    // The code must be exactly 6 characters; anything else clears the entry so the
                    // user retypes the whole code.
                    if(pinEntryEditText.getText().toString().toString().length()!=6){
                        SnackbarUtils.show(parentLayout,"Please enter valid number");
                        pinEntryEditText.setError("Enter valid Number");
                        pinEntryEditText.setText(null);
                    }
                    else {
                        verifyCode();
                    }
                }
                else if(actionButton.getText().toString().equals("Create")){
                    if(validateInputs()){
                        // Only after every field passes validateInputs are the two passwords
                        // compared, so a mismatch message appears only for inputs that are
                        // otherwise valid.
                        if(newPasswordEditText.getText().toString().equals(confirmPasswordEditText.getText().toString())) {
                            createAccount();
                        }
                        else {
                            SnackbarUtils.show(parentLayout,"Your password dosn't match");
                        }
                    }
                    else {
                        // Resets the sticky flag so the next tap validates from a clean state.
                        valid = true;
                    }
                }
                else if(actionButton.getText().toString().equals("Update")){
                    if(validateInputs()){
                        if(newPasswordEditText.getText().toString().equals(confirmPasswordEditText.getText().toString())) {
                            updatePassword();
                        }
                        else {
                            SnackbarUtils.show(parentLayout,"Your password dosn't match");
                        }
                    }
                    else {
                        valid = true;
                    }
                }

            }
        });

        verificationCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            @Override
            public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {

            }

            @Override
            public void onVerificationFailed(FirebaseException exception) {
                // Logs the exception message, then picks a user message by exception type: a
                // malformed number, too many SMS requests, or any other failure with the raw
                // message.
                Log.d("veriiii", "onVerificationFailed" + exception.getMessage().toString());
                if (exception instanceof FirebaseAuthInvalidCredentialsException) {
                    SnackbarUtils.show(parentLayout, "Invalid Mobile Number");
                } else if (exception instanceof FirebaseTooManyRequestsException) {
                    Toast.makeText(RegisterActivity.this, "Sms limit exceded, please try again the whole process in about 5 hours", Toast.LENGTH_LONG).show();
                } else {
                    SnackbarUtils.show(parentLayout, "Verification Failed " + exception.getMessage());
                }
            }
            @Override
            public void onCodeSent(String phoneId,PhoneAuthProvider.ForceResendingToken token) {
                SnackbarUtils.show(parentLayout, "Verification Code is sent to your Number");
                verificationId = phoneId;
                resendToken = token;

            }
        };
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

                // Reads the field's full text rather than the changed range, so pasting or
                // deleting is handled the same as typing; the primary colour marks exactly 10
                // characters.
                if(phoneEditText.getText().toString().length()==10){
                    actionButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    actionButton.setClickable(true);
                }
                else {
                    actionButton.setBackgroundColor(getResources().getColor(R.color.grey_40));
                    actionButton.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(final Editable s) {
            }
        });

        pinEntryEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {


            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Any edit re-enables the button; the 6-character rule is enforced only when it is
                // tapped.
                actionButton.setClickable(true);
                actionButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            }
        });


    }

    //check whether user is already exists or not
    private void checkUserExists(final String phoneNumber){
        HashMap<String, String> params = new HashMap<String, String>();
        // The server stores the number in its "email" field, with the leading zero added back.
        params.put("email","0"+phoneNumber);

        progressDialog.setTitle("Verifying");
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        apiClient.sendRequest(params, "https://api.example/bikers/check_user_exist.php", new ResponseCallback() {
            @Override
            public void onResponse(String task) {

                SnackbarUtils.show(parentLayout,task);
                progressDialog.dismiss();
            }

            @Override
            public void onError(String error) {
                Log.d("login_activity_id",error);
                // Status 1 means the number is known and 0 means it is unknown; any other value
                // stops the flow with a generic toast.
                int status = AppControler.getInstance().getResponseStatus(error);

                if(status==1){

                    // Registering with a known number stops here, while a reset falls through to
                    // the verification stage.
                    if(!isForgetAction){
                        phoneEditText.setError("Your number is already exists");
                        SnackbarUtils.show(parentLayout, "Number already exits, Please go to login.");
                        progressDialog.dismiss();
                        return;
                    }
                    else{
                        progressDialog.dismiss();
                    }

                }
                else if(status==0) {

                    progressDialog.dismiss();

                    // Resetting for an unknown number stops here, while registering falls through
                    // to the verification stage.
                    if(isForgetAction){
                        phoneEditText.setError("Your number is not exists");
                        return;
                    }
                }
                else{
                    progressDialog.dismiss();
                    ToastUtils.show(getApplicationContext(), "Oh Ho some error occure");
                    return;
                }
                // Reached only for the two allowed cases. The button is greyed and relabelled so
                // the next tap runs the code check, then the SMS is requested and the timer
                // starts.
                AnimationHelper.slideToRight(getApplicationContext(),addNumberLayout);
                addNumberLayout.setVisibility(View.GONE);

                AnimationHelper.slideFromLeft(getApplicationContext(),verificationLayout);
                verificationLayout.setVisibility(View.VISIBLE);
                actionButton.setBackgroundColor(getResources().getColor(R.color.grey_40));
                actionButton.setClickable(false);
                actionButton.setText("Verify Code");
                sendCode();
                startCountdown();
            }
        });
    }

    private void startPhoneVerification(String phone,PhoneAuthProvider.ForceResendingToken token){
        // Same request as sendCode, but it passes the resend token; the 60-second timeout matches
        // the countdown shown to the user.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(phone, 60L, TimeUnit.SECONDS,this,verificationCallbacks,token);
    }

    private void startCountdown(){
        // Counts down 60 seconds in 1-second ticks. For example, a tick at 45300 ms left shows 45
        // because of integer division, and onFinish shows "Time Out". Each call starts a new,
        // independent timer.
        new CountDownTimer(60000, 1000) {

            public void onTick(long millisUntilFinished) {
                timeCounterText.setText("Wait for code: "+millisUntilFinished / 1000);
            }

            public void onFinish() {
                timeCounterText.setText("Time Out");
            }
        }.start();
    }


    /**
     * Builds a credential from the stored verificationId and the typed code, then signs in with
     * Firebase. Success relabels the button for the chosen path and shows the account layout; a
     * failed sign-in shows a mismatch message.
     */
    private void verifyCode(){

        progressDialog.setTitle("Verifying");
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        try {
            // verificationId is set only by onCodeSent, so this depends on a code having been sent
            // earlier in this activity.
            PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, pinEntryEditText.getText().toString());

            auth.signInWithCredential(credential)
                    .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(Task<AuthResult> task) {

                            if (task.isSuccessful()) {
                                // Sign in success
                                if(isForgetAction){
                                    userNameEditText.setVisibility(View.GONE);
                                    actionButton.setText("Update");
                                }
                                else{
                                    actionButton.setText("Create");
                                }

                                AnimationHelper.slideToRight(getApplicationContext(),verificationLayout);
                                verificationLayout.setVisibility(View.GONE);

                                AnimationHelper.slideFromLeft(getApplicationContext(),createAccountLayout);
                                createAccountLayout.setVisibility(View.VISIBLE);
                                actionButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                                actionButton.setClickable(true);
                                progressDialog.dismiss();

                            } else {
                                progressDialog.dismiss();
                                // Sign in failed, display a message
                                SnackbarUtils.show(parentLayout, "Code does't match");
                            }
                        }
                    });
        }catch (Exception e){
            Log.i("exception-sign-up",e.toString());
            progressDialog.dismiss();
            SnackbarUtils.show(parentLayout, "Invalid credentials");
        }
    }

    private void createAccount(){

        progressDialog.setTitle("Creating Account");
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        Map<String, String> params = new HashMap<String, String>();
        // The record id is the current time in milliseconds written as a decimal string, for
        // example "1700000000000".
        params.put("id",""+System.currentTimeMillis());
        params.put("username",userNameEditText.getText().toString());
        params.put("email","0"+phoneEditText.getText().toString());
        params.put("pass",newPasswordEditText.getText().toString());
        params.put("userimage","");
        // Concatenating with "" turns a null token into the text "null" rather than passing null.
        params.put("usertoken",""+FirebaseInstanceId.getInstance().getToken());
        params.put("lastlogintime", AppControler.getCurrentDateTime());

        apiClient.sendRequest(params, "https://api.example/bikers/my_register_user.php", new ResponseCallback() {
            @Override
            public void onResponse(String task) {

                SnackbarUtils.show(parentLayout,task);
                progressDialog.dismiss();
            }
            @Override
            public void onError(String error) {

                // Only status 1 counts as success; every other value, including an unparsed one,
                // shows the retry message and leaves the form in place.
                int status = AppControler.getInstance().getResponseStatus(error);

                if(status!=1){

                        SnackbarUtils.show(parentLayout, "Some thing is wrong, Please try again.");
                        progressDialog.dismiss();
                }
                else {
                    progressDialog.dismiss();
                    // finish() only marks the activity to close, so the toast and the start of
                    // LoginActivity below still run in this call.
                    finish();
                    Toast.makeText(getApplicationContext(),"Successfully Signed Up..! Now login once",Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(intent);


                }

            }
        });
    }

    /**
     * Sends the number, again with the leading zero, and the new password to the reset endpoint.
     * The status from onError decides the outcome: 1 goes to login, 3 means the user is unknown,
     * and 0 or any other value shows a server error.
     */
    private void  updatePassword(){

        progressDialog.setTitle("Updating Password");
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        Map<String, String> params = new HashMap<String, String>();
        params.put("email","0"+phoneEditText.getText().toString());
        params.put("pass",newPasswordEditText.getText().toString());

        apiClient.sendRequest(params, "https://api.example/bikers/forget_password.php", new ResponseCallback() {
            @Override
            public void onResponse(String task) {

                SnackbarUtils.show(parentLayout,task);
                progressDialog.dismiss();
            }
            @Override
            public void onError(String error) {
                Log.d("asdfasf",error);
                int status = AppControler.getInstance().getResponseStatus(error);

                if(status==0){

                    SnackbarUtils.show(parentLayout, "Some thing is wrong on Server end");
                    progressDialog.dismiss();
                }
                else if(status==1) {
                    progressDialog.dismiss();
                    // As in createAccount, the toast and the new LoginActivity still run after
                    // finish().
                    finish();
                    Toast.makeText(getApplicationContext(),"Successfully Password Updated..! Now login once",Toast.LENGTH_LONG).show();
                    Intent i = new Intent(RegisterActivity.this, LoginActivity.class);
                    startActivity(i);
                }
                else if(status==3) {

                    progressDialog.dismiss();
                    SnackbarUtils.show(parentLayout, "User is not available");
                }
                else {
                    SnackbarUtils.show(parentLayout, "Some thing is wrong on Server end");
                    progressDialog.dismiss();
                }

            }
        });
    }
    /**
     * Checks every rule instead of stopping at the first failure, so each bad field gets its own
     * error at once. The user name is required only when registering, and both password fields
     * need at least 6 characters. The result is the shared valid flag, which this method never
     * sets back to true.
     */
    private boolean validateInputs() {

        if(!isForgetAction){
            if (userNameEditText.getText().toString().isEmpty()) {
                userNameEditText.setError("Please enter user name");
                valid = false;
            }
        }


        if(newPasswordEditText.getText().toString().length()<6 ){
            newPasswordEditText.setError("Password length should be six or greater");
            valid = false;
        }
        if(confirmPasswordEditText.getText().toString().length()<6 ){
            confirmPasswordEditText.setError("Password length should be six or greater");
            valid = false;
        }
        return valid;

    }

    public void sendCode() {
        try {
            // Builds the E.164-style number from the picker's code and the 10-digit local number;
            // for example, code 92 with 3123456789 gives +923123456789. The result comes back
            // through verificationCallbacks.
            PhoneAuthProvider.getInstance().verifyPhoneNumber("+"+countryCodePicker.getSelectedCountryCode().toString()+phoneEditText.getText().toString(), // mobile number to verify
                    60L,                // time limit for OTP expiry
                    TimeUnit.SECONDS,   // unit of the previous parameter
                    this,        // the instance of Activity
                    verificationCallbacks);
            // Logged as soon as the request is handed to Firebase, before any SMS is sent; real
            // delivery or failure is reported through onCodeSent or onVerificationFailed.
            Log.d("wwe1","send message succesful");
        }catch (Exception e){
            Log.d("wwe",""+e);
        }
    }

}
