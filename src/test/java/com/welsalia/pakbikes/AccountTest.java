/*
 * Robolectric tests that drive the splash, login and registration screens by clicking their views,
 * against the backend that Backend starts for each test. register walks the registration screen
 * through its three button stages and reads the SMS code back from the log, while logIn fills and
 * submits the login form without waiting. The tests then check the next started activity, toasts,
 * field errors and on-screen texts, and read the SessionManager singleton to see who is logged in.
 * Work that the screens finish on other threads is waited for with await.
 */
package com.welsalia.pakbikes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.VideoView;

import com.facebook.login.LoginManager;
import com.welsalia.pakbikes.activity.HomeActivity;
import com.welsalia.pakbikes.activity.LoginActivity;
import com.welsalia.pakbikes.activity.RegisterActivity;
import com.welsalia.pakbikes.app.SessionManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends Backend {

    /**
     * The session singleton of the current test's application; Backend.start clears it between
     * tests, so no login carries over.
     */
    private static SessionManager session() {
        return SessionManager.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Waits for the activity to start another one and returns that intent. */
    private static Intent nextStarted(Activity activity) {
        // A one-element array lets the lambda store the intent it polled; getNextStartedActivity
        // removes the intent it returns, so each poll reads it once.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Loads the class named by the intent's component, so tests can compare it with activity
     * classes.
     */
    private static Class<?> target(Intent intent) throws ClassNotFoundException {
        return Class.forName(intent.getComponent().getClassName());
    }

    /** Registers a user through the registration screen, as a new user would, and returns its number. */
    private static void register(String number, String name, String password) throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.etPhone)).setText(number);
        Button action = register.findViewById(R.id.action_button);
        // Stage one takes the number without its leading zero; the click sends the code, and the
        // button text turns to Verify Code.
        action.performClick();
        await(() -> action.getText().toString().equals("Verify Code"));
        ((EditText) register.findViewById(R.id.txt_pin_entry)).setText(sentCode(number));
        // Stage two: the code read back from the log turns the button into Create.
        action.performClick();
        await(() -> action.getText().toString().equals("Create"));
        ((EditText) register.findViewById(R.id.user_name_et)).setText(name);
        ((EditText) register.findViewById(R.id.new_password_et)).setText(password);
        ((EditText) register.findViewById(R.id.confirm_password_et)).setText(password);
        // Stage three: with a name and two matching passwords, the click opens the login screen
        // with a success toast.
        action.performClick();
        assertEquals(LoginActivity.class, target(nextStarted(register)));
        assertEquals("Successfully Signed Up..! Now login once", ShadowToast.getTextOfLatestToast());
    }

    /** The code that the phone-verification stand-in "sent" to this number, from its log. */
    private static String sentCode(String number) {
        // Only the latest SMS log line counts, and an empty log throws here. The line must name
        // the number with the +92 prefix, and its last six characters are taken as the code.
        List<ShadowLog.LogItem> sms = ShadowLog.getLogsForTag("SMS");
        String last = sms.get(sms.size() - 1).msg;
        assertTrue(last, last.contains("+92" + number));
        return last.substring(last.length() - 6);
    }

    /**
     * Fills in the number and password and clicks login, then returns at once; callers wait for
     * the outcome themselves.
     */
    private static LoginActivity logIn(String number, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.email_et)).setText(number);
        ((EditText) login.findViewById(R.id.password_et)).setText(password);
        login.findViewById(R.id.login_button_bn).performClick();
        return login;
    }

    @Test
    public void splashOpensLoginAndHomeOnceLoggedIn() throws Exception {
        // Not logged in: firing the video's completion listener by hand ends the splash and opens
        // the login screen.
        Activity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf((VideoView) splash.findViewById(R.id.video_view)).getOnCompletionListener().onCompletion(null);
        assertEquals(LoginActivity.class, target(nextStarted(splash)));

        // With the session flag set, a new splash opens the home screen instead.
        session().setLoggedIn(true);
        splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf((VideoView) splash.findViewById(R.id.video_view)).getOnCompletionListener().onCompletion(null);
        assertEquals(HomeActivity.class, target(nextStarted(splash)));
    }

    @Test
    public void newUserRegistersWithSmsCodeAndLogsIn() throws Exception {
        // The number is registered without its leading zero and logged in with it; the session
        // keeps that eleven-digit form as the user email.
        register("3001234567", "Ali Khan", "secret1");
        LoginActivity login = logIn("03001234567", "secret1");
        assertEquals(HomeActivity.class, target(nextStarted(login)));
        assertTrue(session().isLoggedIn());
        assertEquals("Ali Khan", session().getUserName());
        assertEquals("03001234567", session().getUserEmail());
    }

    @Test
    public void loginRefusesShortInputsWrongPasswordAndUnknownNumber() throws Exception {
        // Four digits and a three-letter password fail the local checks, so both errors are
        // asserted right away, with no wait.
        LoginActivity login = logIn("0300", "abc");
        assertNotNull(((EditText) login.findViewById(R.id.email_et)).getError());
        assertNotNull(((EditText) login.findViewById(R.id.password_et)).getError());

        register("3001234567", "Ali Khan", "secret1");
        // A wrong password and an unknown number each show their own message on screen and leave
        // the session logged out.
        LoginActivity wrong = logIn("03001234567", "secret2");
        await(() -> shows(wrong, "Number and Password dos't match..."));
        LoginActivity unknown = logIn("03119999999", "secret1");
        await(() -> shows(unknown, "This number is not available..!\nPlease Regiser Onse."));
        assertFalse(session().isLoggedIn());

        // An answer the screen cannot read ends the wait with a message.
        answerEveryRequestWith("Internal error");
        LoginActivity broken = logIn("03001234567", "secret1");
        await(() -> shows(broken, "Some thing is wrong on Server end"));
        // The progress dialog is dismissed once the unreadable answer is handled.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void loginLinksOpenRegistrationForSignUpAndForgottenPassword() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Sign-up opens registration with is_forget_action false; the forgotten-password link
        // opens it with the flag true.
        login.findViewById(R.id.sign_up_tv).performClick();
        Intent signUp = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class, target(signUp));
        assertFalse(signUp.getBooleanExtra("is_forget_action", false));
        login.findViewById(R.id.forgot_password_tv).performClick();
        assertTrue(shadowOf(login).getNextStartedActivity().getBooleanExtra("is_forget_action", false));
    }

    @Test
    public void facebookLoginCancelsWithoutAccountAndSignsInAProfile() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With no Facebook profile set, a click on the login button only shows a cancel toast and
        // starts nothing.
        login.findViewById(R.id.login_button).performClick();
        assertEquals("Login Canceled", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        // With a profile set, the click logs in: the session gets the first and last names joined
        // by a space, the email and the picture URL.
        LoginManager.getInstance().setProfile(new JSONObject("{id:'1029384756',first_name:'Sara',last_name:'Malik',"
                + "email:'sara@example.com',picture:{data:{url:'https://graph.example/1029384756.jpg'}}}"));
        login.findViewById(R.id.login_button).performClick();
        assertEquals(HomeActivity.class, target(nextStarted(login)));
        assertEquals("Sara Malik", session().getUserName());
        assertEquals("sara@example.com", session().getUserEmail());
        assertEquals("https://graph.example/1029384756.jpg", session().getProfileImageUrl());
    }

    @Test
    public void facebookProfileWithoutEmailSignsInThroughTheExistingAccountCheck() throws Exception {
        // A profile without an email still reaches the home screen, and the session's user email
        // is the empty string.
        LoginManager.getInstance().setProfile(new JSONObject("{id:'55',first_name:'Omar',last_name:'Aziz',"
                + "picture:{data:{url:'https://graph.example/55.jpg'}}}"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_button).performClick();
        assertEquals(HomeActivity.class, target(nextStarted(login)));
        assertEquals("Omar Aziz", session().getUserName());
        assertEquals("", session().getUserEmail());
    }

    @Test
    public void registrationRefusesTakenNumberWrongCodeAndBadAccountForm() throws Exception {
        // A number that is already registered is refused at the first stage.
        register("3001234567", "Ali Khan", "secret1");
        RegisterActivity taken = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) taken.findViewById(R.id.etPhone)).setText("3001234567");
        taken.findViewById(R.id.action_button).performClick();
        await(() -> shows(taken, "Number already exits, Please go to login."));

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        EditText phone = register.findViewById(R.id.etPhone);
        Button action = register.findViewById(R.id.action_button);
        // Six digits leave the button unclickable; a full ten-digit number makes it clickable.
        phone.setText("300123");
        assertFalse(action.isClickable());
        phone.setText("3007654321");
        assertTrue(action.isClickable());
        action.performClick();
        await(() -> action.getText().toString().equals("Verify Code"));
        String code = sentCode("3007654321");
        ((EditText) register.findViewById(R.id.txt_pin_entry)).setText(code.equals("000000") ? "111111" : "000000");
        // The code typed just above differs from the one sent: 111111 when the sent code is
        // 000000, otherwise 000000.
        action.performClick();
        await(() -> shows(register, "Code does't match"));
        ((EditText) register.findViewById(R.id.txt_pin_entry)).setText(code);
        // The right code, sent after a wrong one, still moves on to the account form.
        action.performClick();
        await(() -> action.getText().toString().equals("Create"));

        ((EditText) register.findViewById(R.id.new_password_et)).setText("secret1");
        ((EditText) register.findViewById(R.id.confirm_password_et)).setText("secret1");
        // With an empty name, the error lands on the name field.
        action.performClick();
        assertNotNull(((EditText) register.findViewById(R.id.user_name_et)).getError());
        ((EditText) register.findViewById(R.id.user_name_et)).setText("Bilal");
        ((EditText) register.findViewById(R.id.new_password_et)).setText("abc");
        // A three-letter password puts the error on the new-password field.
        action.performClick();
        assertNotNull(((EditText) register.findViewById(R.id.new_password_et)).getError());
        ((EditText) register.findViewById(R.id.new_password_et)).setText("secret1");
        ((EditText) register.findViewById(R.id.confirm_password_et)).setText("secret2");
        // Differing passwords show a message and start no activity.
        action.performClick();
        await(() -> shows(register, "Your password dosn't match"));
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void forgottenPasswordIsResetAfterSmsCode() throws Exception {
        register("3001234567", "Ali Khan", "secret1");
        // The same intent with is_forget_action true opens registration in forgotten-password
        // mode.
        Intent forgot = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("is_forget_action", true);

        RegisterActivity unknown = Robolectric.buildActivity(RegisterActivity.class, forgot).setup().get();
        ((EditText) unknown.findViewById(R.id.etPhone)).setText("3119999999");
        // For a number that was never registered, the error is set on the phone field.
        unknown.findViewById(R.id.action_button).performClick();
        await(() -> ((EditText) unknown.findViewById(R.id.etPhone)).getError() != null);
        assertEquals("Your number is not exists", ((EditText) unknown.findViewById(R.id.etPhone)).getError().toString());

        RegisterActivity reset = verifiedReset(forgot, "3001234567");
        // In reset mode the name field stays hidden; the click saves the new password and opens
        // the login screen.
        assertEquals(View.GONE, reset.findViewById(R.id.user_name_et).getVisibility());
        reset.findViewById(R.id.action_button).performClick();
        assertEquals(LoginActivity.class, target(nextStarted(reset)));

        // The old password has been replaced: the new one logs in.
        assertEquals(HomeActivity.class, target(nextStarted(logIn("03001234567", "newpass1"))));

        // An answer the screen cannot read ends the wait with a message.
        RegisterActivity again = verifiedReset(forgot, "3001234567");
        // The unreadable answer is put in place after the code stage, so only the password update
        // receives it.
        answerEveryRequestWith("Internal error");
        again.findViewById(R.id.action_button).performClick();
        await(() -> shows(again, "Some thing is wrong on Server end"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The forgotten-password screen for this number, past the SMS code, with the new password typed. */
    private static RegisterActivity verifiedReset(Intent forgot, String number) {
        // Goes through the same three stages as register, but the last button reads Update; the
        // form is filled but not submitted, so callers choose when to click.
        RegisterActivity reset = Robolectric.buildActivity(RegisterActivity.class, forgot).setup().get();
        ((EditText) reset.findViewById(R.id.etPhone)).setText(number);
        Button action = reset.findViewById(R.id.action_button);
        action.performClick();
        await(() -> action.getText().toString().equals("Verify Code"));
        ((EditText) reset.findViewById(R.id.txt_pin_entry)).setText(sentCode(number));
        action.performClick();
        await(() -> action.getText().toString().equals("Update"));
        ((EditText) reset.findViewById(R.id.new_password_et)).setText("newpass1");
        ((EditText) reset.findViewById(R.id.confirm_password_et)).setText("newpass1");
        return reset;
    }
}
