/*
 * Signs a user in either with the email field and password or through a Facebook login button,
 * then stores the returned user in SessionManager and opens HomeActivity. Email login runs
 * validateInputs and then loginUser, while Facebook login runs the button callback, a Graph
 * request for the profile, and then createFacebookAccount or checkFacebookUser depending on
 * whether all profile fields could be read. All three requests share one ProgressDialog, post form
 * parameters through ApiClient, and read a numeric status from the reply with AppControler before
 * parsing a UserData. The Facebook path only completes because onActivityResult forwards results
 * to the CallbackManager.
 */
package com.welsalia.pakbikes.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.welsalia.pakbikes.R;
import com.welsalia.pakbikes.SnackbarUtils;
import com.welsalia.pakbikes.app.AppControler;
import com.welsalia.pakbikes.app.SessionManager;
import com.welsalia.pakbikes.model.BrandLogoList;
import com.welsalia.pakbikes.model.UserData;
import com.welsalia.pakbikes.network.ApiClient;
import com.welsalia.pakbikes.network.ResponseCallback;
import com.welsalia.pakbikes.util.StatusBarUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {

    private LoginButton loginButton;
    /**
     * Receives the Facebook login result forwarded from onActivityResult and dispatches it to the
     * callback registered on loginButton.
     */
    private CallbackManager callbackManager;
    private LinearLayout parentLayout;
    private EditText emailEditText, passwordEditText;
    private ApiClient apiClient;
    /**
     * One dialog reused by every request; each request resets its title and message before showing
     * it, and every reply branch dismisses it.
     */
    private ProgressDialog progressDialog;


    /**
     * Copies each field of the parsed user into the SessionManager singleton and marks the session
     * logged in; it is called only after a reply status the caller accepts.
     */
    private void saveSession(UserData userData){
        SessionManager.getInstance(getApplicationContext()).setUserId(userData.getUserId());
        SessionManager.getInstance(getApplicationContext()).setUserName(userData.getUserName());
        SessionManager.getInstance(getApplicationContext()).setPhoneNumber(userData.getPhoneNumber());
        SessionManager.getInstance(getApplicationContext()).setEmail(userData.getEmail());
        SessionManager.getInstance(getApplicationContext()).setPassword(userData.getPassword());
        SessionManager.getInstance(getApplicationContext()).setLoggedIn(true);

        SessionManager.getInstance(getApplicationContext()).setUserImage(userData.getUserImage());
        Log.d("sessionssss","session created");

        Log.d("loginssss",""+SessionManager.getInstance(getApplicationContext()).getUserEmail());
    }

    /**
     * Used for Facebook profiles whose full field set could not be read; it sends the id, name and
     * picture without an email and accepts only status 1 as a signed-in user.
     */
    private void checkFacebookUser(final String accountId, String username, String userImage){
        progressDialog.setTitle("Creating Account");
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        Map params = new HashMap();
        params.put("id", accountId);
        params.put("username", username);
        params.put("userimage", userImage);
        // Concatenating with an empty string turns a null token into the text "null" rather than
        // putting a null value in the map.
        params.put("usertoken", FirebaseInstanceId.getInstance().getToken()+"");
        params.put("lastlogintime", AppControler.getCurrentDateTime());

        String url = "https://bikes-api.example/bikers/check_already_facebook_exists.php";
        apiClient.sendRequest(params, url, new ResponseCallback() {
            @Override
            public void onResponse(String response) {
                SnackbarUtils.show(parentLayout, response);
                progressDialog.dismiss();
            }

            @Override
            public void onError(String response) {
                Log.d("ressss", response);
                // The status picks the branch; only 1 leads to a stored session, the Facebook flag
                // and the home screen.
                int successResponse = AppControler.getInstance().getResponseStatus(response);
                if (successResponse == 1){
                    UserData userData = AppControler.getInstance().parseUserData(response);

                    saveSession(userData);

                    progressDialog.dismiss();
                    SessionManager.getInstance(getApplicationContext()).setFacebookLoggedIn(true);
                    navigateToHome();

                } else {
                    SnackbarUtils.show(parentLayout, "Some thing is wrong on Server end");
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Sends a Facebook profile including its email; status 1 or 2 are both treated as a signed-in
     * user, whereas checkFacebookUser accepts only 1.
     */
    private void createFacebookAccount(final String accountId, String accountEmail, String userName, String accountPhoto){

        progressDialog.setTitle("Creating Account");
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        Map params = new HashMap();
        params.put("id", accountId);
        params.put("username", userName);
        params.put("email", accountEmail);
        params.put("userimage", accountPhoto);
        params.put("usertoken", FirebaseInstanceId.getInstance().getToken()+"");
        params.put("lastlogintime", AppControler.getCurrentDateTime());

        String url = "https://bikes-api.example/bikers/create_facebook_account.php";
        apiClient.sendRequest(params, url, new ResponseCallback() {
            @Override
            public void onResponse(String response) {
                SnackbarUtils.show(parentLayout, response);
                progressDialog.dismiss();
            }

            @Override
            public void onError(String response) {
                Log.d("ressss", response);
                int successResponse = AppControler.getInstance().getResponseStatus(response);
                if (successResponse == 1 || successResponse == 2){
                    UserData userData = AppControler.getInstance().parseUserData(response);

                    saveSession(userData);

                    progressDialog.dismiss();
                    SessionManager.getInstance(getApplicationContext()).setFacebookLoggedIn(true);
                    navigateToHome();

                } else {
                    SnackbarUtils.show(parentLayout, "Some thing is wrong on Server end");
                    progressDialog.dismiss();
                }
            }
        });

    }

    private void addBrandLogos(){
        BrandLogoList brandLogoList = new BrandLogoList();
        brandLogoList.addLogo(R.drawable.ic_yamaha_logo);
        brandLogoList.addLogo(R.drawable.ic_suzuki_logo);
        brandLogoList.addLogo(R.drawable.ic_united_logo);
        brandLogoList.addLogo(R.drawable.ic_road_prince_logo);
        brandLogoList.addLogo(R.drawable.ic_hispeed_logo);
        brandLogoList.addLogo(R.drawable.ic_unique_logo);
        brandLogoList.addLogo(R.drawable.ic_hero_logo);
        brandLogoList.addLogo(R.drawable.ic_crown_logo);
        brandLogoList.addLogo(R.drawable.ic_benelli_logo);
        brandLogoList.addLogo(R.drawable.ic_zongshen_logo);
        brandLogoList.addLogo(R.drawable.ic_zxmco_logo);
        brandLogoList.addLogo(R.drawable.ic_derbi_logo);
        brandLogoList.addLogo(R.drawable.ic_lifan_logo);
        brandLogoList.addLogo(R.drawable.ic_aprilia_logo);
    }

    /**
     * Finishing first removes the login screen from the back stack, so Back from HomeActivity does
     * not return here.
     */
    private void navigateToHome(){
        finish();
        Intent homeIntent = new Intent(getApplicationContext(), HomeActivity.class);
        startActivity(homeIntent);
    }

    /**
     * Posts the email field and the password text; the reply status maps 1 to a saved session and
     * the home screen, 3 to an unregistered account, 0 to a credential mismatch and anything else
     * to a server message.
     */
    private void loginUser(){
        progressDialog.setTitle("Authentication User");
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        HashMap hashMap = new HashMap();
        hashMap.put("email", emailEditText.getText().toString());
        hashMap.put("pass", passwordEditText.getText().toString());
        hashMap.put("usertoken", FirebaseInstanceId.getInstance().getToken()+"");
        hashMap.put("lastlogintime", AppControler.getCurrentDateTime());

        String url = "https://bikes-api.example/bikers/user_login_with_athun.php";
        apiClient.sendRequest(hashMap, url, new ResponseCallback() {
            @Override
            public void onResponse(String response) {
                SnackbarUtils.show(parentLayout, response);
                progressDialog.dismiss();
            }

            @Override
            public void onError(String response) {
                Log.d("loginssss",response);
                // Despite the name, this holds the reply status and not an id.
                int userId = AppControler.getInstance().getResponseStatus(response);
                if (userId == 1){
                    UserData userData = AppControler.getInstance().parseUserData(response);

                    Log.d("loginssss",""+userData.getUserId());
                    Log.d("loginssss",""+userData.getUserName());
                    saveSession(userData);
                    progressDialog.dismiss();

                    navigateToHome();

                } else if(userId == 3) {
                    SnackbarUtils.show(parentLayout, "This number is not available..!\nPlease Regiser Onse.");
                    progressDialog.dismiss();
                } else if(userId == 0) {
                    SnackbarUtils.show(parentLayout, "Number and Password dos't match...");
                    progressDialog.dismiss();
                } else {
                    SnackbarUtils.show(parentLayout, "Some thing is wrong on Server end");
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Both checks always run so each field can show its own error; the result is true only when
     * the email field has at least 10 characters and the password at least 6, so 10 and 5
     * characters give false with only the password error shown.
     */
    private boolean validateInputs(){
        boolean valid = false;
        if (emailEditText.getText().toString().length() < 10){
            emailEditText.setError("Number length should greater than 10");
        } else {
            valid = true;
            emailEditText.setText(emailEditText.getText().toString());
        }

        if (passwordEditText.getText().toString().length() < 6){
            valid = false;
            passwordEditText.setError("Password length should 6 or greater");
        }else {
            passwordEditText.setText(passwordEditText.getText().toString());
        }

        return valid;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without this forwarding, the LoginButton callback's onSuccess, onCancel and onError are
        // never reached.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Firebase is initialised here, before any request reads the instance id token.
        FirebaseApp.initializeApp(this);
        StatusBarUtils.setStatusBarColor(this, android.R.color.white);
        StatusBarUtils.setLightStatusBar(this);

        apiClient = new ApiClient(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        // Created before registerCallback below, which needs it.
        callbackManager = CallbackManager.Factory.create();
        parentLayout = findViewById(R.id.parent_layout_ln);
        loginButton = findViewById(R.id.login_button);
        emailEditText = findViewById(R.id.email_et);
        passwordEditText = findViewById(R.id.password_et);

        addBrandLogos();

        // The email permission is requested, but the profile may still come back without an email,
        // which is why onCompleted has a fallback.
        loginButton.setReadPermissions(Arrays.asList("email","public_profile"));
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult loginResult) {
                // Fetches the signed-in profile with the fields set below; the request runs
                // asynchronously and reports to onCompleted.
                GraphRequest request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                try {
                                    // Every argument is read before the call, so a missing field
                                    // such as email throws before createFacebookAccount runs and
                                    // control moves to the catch.
                                    createFacebookAccount(object.getString("id"), object.getString("email"),
                                            object.getString("first_name") + " " + object.getString("last_name"),
                                            object.getJSONObject("picture").getJSONObject("data").getString("url"));
                                    Log.d("login_activity_id_try",
                                            object.getString("id") + "," + object.getString("email") + "," +
                                                    object.getString("first_name") + " " + object.getString("last_name") + "," +
                                                    object.getJSONObject("picture").getJSONObject("data").getString("url"));
                                } catch (Exception e) {
                                    // Profiles without an email go through the existing-account check instead
                                    try {
                                        // Second attempt without the email; if the id, names or
                                        // picture are also unreadable, the inner catch ends the
                                        // flow and no request is sent.
                                        checkFacebookUser(object.getString("id"), object.getString("first_name") + " " + object.getString("last_name"),
                                                object.getJSONObject("picture").getJSONObject("data").getString("url"));
                                        Log.d("login_activity_id_catch", object.getString("id") + "," +
                                                object.getJSONObject("picture").getJSONObject("data").getString("url"));
                                    } catch (Exception ee) {
                                    }
                                }
                            }
                        });
                Bundle parameters = new Bundle();
                // Requests the large picture so that picture.data.url is present in the returned
                // object.
                parameters.putString("fields", "first_name , last_name , email , id , picture.type(large)");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                Toast.makeText(getApplicationContext(), "Login Canceled", Toast.LENGTH_LONG).show();
                Log.d("login_activity_id_", "Login Canceled");
            }

            @Override
            public void onError(FacebookException error) {
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
                Log.d("login_activity_id_", error.getMessage());
            }
        });
    }

    /**
     * Dispatches on the clicked view's id; both the forgot-password and sign-up links open
     * RegisterActivity, the former with is_forget_action set to true.
     */
    public void onLoginActivity(View view){

        Intent intent;
        if (view.getId() == R.id.forgot_password_tv){
            intent = new Intent(getApplicationContext(), RegisterActivity.class);
            intent.putExtra("is_forget_action", true);
            startActivity(intent);
        }  else if (view.getId() == R.id.login_button_bn){
            if (validateInputs()){
                loginUser();
            }
        } else if (view.getId() == R.id.sign_up_tv){
            intent = new Intent(getApplicationContext(), RegisterActivity.class);
            startActivity(intent);
        }
    }

}
