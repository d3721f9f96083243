/*
 * Runs a sign-up screen that collects email, password, first and last name, company, position,
 * phone number and gender, checks them on the device and sends them to a registration endpoint
 * through Retrofit and RxJava. onCreate wires the register button, the back button and the gender
 * spinner. onItemSelected turns the chosen gender into a short code. onClick reads every field,
 * scans the password into flags, marks inline errors through checkDataEntered, and then either
 * shows an error dialog or calls FeedRegisterData, whose response picks the final dialog. The
 * EditText fields and the password flags are shared state: onClick assigns them and the validators
 * read them.
 */
package com.telrivan.rmutrlearnnext.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.telrivan.rmutrlearnnext.R;
import com.telrivan.rmutrlearnnext.epubtest.MyApplication;
import com.telrivan.rmutrlearnnext.json.ErrorRequest;
import com.telrivan.rmutrlearnnext.rest.ApiClient;
import com.telrivan.rmutrlearnnext.rest.ApiInterface;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The activity is its own click listener for the register button and its own item-selected
 * listener for the gender spinner.
 */
public class RegisterActivity extends BaseActivity implements  View.OnClickListener, AdapterView.OnItemSelectedListener{

    private Spinner spItems_gender;
    List<String> listData = new ArrayList<String>();
    List<String> listNode = new ArrayList<String>();
    List<String> listFaculty = new ArrayList<String>();
    String item_gender, item_node, item_faculty;
    ArrayAdapter arrayAdapter;
    EditText edtEmail, edtPassword, edtconfirm_password, edtFirstname, edtLastname,edtCompany, edtPosition;
    /**
     * Starts empty and is only set to "m" or "f" by onItemSelected, so if the user never picks
     * Male or Female the empty string is what gets sent.
     */
    String name_gender = "";
    /**
     * onClick resets the first four flags on every press; isPassword reads hasSpecialChar, so it
     * reflects the most recent press.
     */
    boolean hasLowercase = false,hasUppercase = false, hasNumber = false, hasSpecialChar = false,oneDigit = false;
    /**
     * Read from its field on each press and sent as typed, even when empty; no check in onClick
     * looks at it.
     */
    String phone_number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register);

        // FLAG_SECURE stops screenshots and screen recording of this window and hides its contents
        // from the recent-apps preview, because the form holds a password.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        findViewById(R.id.btnRegister).setOnClickListener(this);

        // Finishes without saving anything, returning to the screen that launched this one.
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        spItems_gender = (Spinner) findViewById(R.id.spItems_gender);
        spItems_gender.setOnItemSelectedListener(this);

        // Position 0 is a placeholder; the spinner selects it at start, and onItemSelected ignores
        // it, so name_gender stays unchanged.
        listData.add("select");
        listData.add("Male");
        listData.add("Female");

        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.row_spinner, listData);
        adapter.setDropDownViewResource(R.layout.row_spinners_dropdown);

        spItems_gender.setAdapter(adapter);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnRegister:
                // Views are looked up on every press rather than in onCreate, and the validator
                // methods dereference these fields, so calling them before the first press would
                // throw a NullPointerException.
                edtEmail = (EditText) findViewById(R.id.edtEmail);
                edtPassword = (EditText) findViewById(R.id.edtPass);
                edtconfirm_password = (EditText) findViewById(R.id.edtConfirmPass);
                edtFirstname = (EditText) findViewById(R.id.edtFirst);
                edtLastname = (EditText) findViewById(R.id.edtLast);
                EditText edtphone_number = (EditText) findViewById(R.id.edtPhone);
                phone_number = edtphone_number.getText().toString();
                edtCompany = (EditText) findViewById(R.id.edtCompany);
                edtPosition = (EditText) findViewById(R.id.edtPosition);

                // Cleared first so a character from an earlier password cannot leave a flag set
                // for the new one.
                hasLowercase = false;
                hasUppercase = false;
                hasNumber = false;
                hasSpecialChar = false;

                // Codes 65 to 90 are ASCII 'A' to 'Z'; the loop stops at the first match, so for
                // "abC1" it sets the flag at index 2.
                for (int i = 0; i < edtPassword.getText().toString().length(); i++) {
                    char ch = edtPassword.getText().toString().charAt(i);

                    if (ch > 64 && ch < 91) {
                        hasUppercase = true;
                        break;
                    }
                }

                for (int i = 0; i < edtPassword.getText().toString().length(); i++) {
                    char ch = edtPassword.getText().toString().charAt(i);

                    // Codes 97 to 122 are ASCII 'a' to 'z'.
                    if (ch > 96 && ch < 123) {
                        hasLowercase = true;
                        break;
                    }
                }

                for (int i = 0; i < edtPassword.getText().toString().length(); i++) {
                    char ch = edtPassword.getText().toString().charAt(i);

                    // Codes 48 to 57 are ASCII '0' to '9'.
                    if (ch > 47 && ch < 58) {
                        hasNumber = true;
                        break;
                    }
                }

                // Characters not allowed in a password
                for (int i = 0; i < edtPassword.getText().toString().length(); i++) {
                    char ch = edtPassword.getText().toString().charAt(i);

                    // Any one character whose code is in this list sets the flag and ends the
                    // scan; no other character does.
                    if ( ch == 34 || ch == 37 || ch == 38 || ch == 39 || ch == 44 || ch == 47 || ch == 58 || ch == 59 || ch == 60 || ch == 62 || ch == 91
                            || ch == 92 || ch == 93 || ch == 94 || ch == 96 || ch == 123 || ch == 124 || ch == 125 || ch == 126) {
                        hasSpecialChar = true;
                        break;
                    }
                }

                // Must run after the loops above, because isPassword reads hasSpecialChar and
                // would otherwise see the value from the previous click.
                checkDataEntered();

                // Checks run in order: an empty trimmed field or a confirm mismatch gives the
                // general error, then a bad length or a listed character gives the password error,
                // and only then is the request sent. For example, all fields filled with password
                // "abc" typed twice passes the first test and fails the second, because the length
                // is 3.
                if (edtEmail.getText().toString().trim().equals("") || edtPassword.getText().toString().trim().equals("")
                        || edtFirstname.getText().toString().trim().equals("") || edtLastname.getText().toString().trim().equals("")
                        || edtCompany.getText().toString().trim().equals("") ||  edtPosition.getText().toString().trim().equals("")
                        || !edtPassword.getText().toString().equals(edtconfirm_password.getText().toString())) {
                    showErrorDialog(getString(R.string.error_register));
                }else if ((edtPassword.length() < 6 || edtPassword.length() > 13)
                        || hasSpecialChar == true ) {
                    showErrorDialog(getString(R.string.alert_hasSpecial));
                }else  {
                    // The platform is fixed as "android", and the device id comes from
                    // MyApplication.
                    FeedRegisterData("android", MyApplication.findDeviceID(activity),
                            edtEmail.getText().toString(), edtPassword.getText().toString(),
                            edtFirstname.getText().toString(), edtLastname.getText().toString(),
                            edtCompany.getText().toString(),
                            edtPosition.getText().toString(),
                            name_gender, phone_number);

                }
                break;
        }
    }

    /**
     * Only puts error markers on fields and returns nothing; whether to submit is decided
     * separately in onClick, so a marker and the dialog come from two evaluations of the same
     * rules.
     */
    public void checkDataEntered() {
        if (isEmail(edtEmail) == false) {
            edtEmail.setError(getString(R.string.error_invalid_email));
        }
        if (isPassword(edtPassword) == false) {
            edtPassword.setError(getString(R.string.alert_hasSpecial));
        }

        if (isConfirmPassword(edtconfirm_password) == false) {
            edtconfirm_password.setError(getString(R.string.error_notmatch_password));
        }
        if (isEmpty(edtFirstname) == false) {
            edtFirstname.setError(getString(R.string.error_input_firstname));
        }
        if (isEmpty(edtLastname) == false) {
            edtLastname.setError(getString(R.string.error_input_lastname));
        }
        if (isEmpty(edtCompany) == false) {
            edtCompany.setError(getString(R.string.error_input_company));
        }
        if (isEmpty(edtPosition) == false) {
            edtPosition.setError(getString(R.string.error_input_position));
        }
    }

    public boolean isValidEmail(CharSequence target) {
        // TextUtils.isEmpty treats both null and "" as empty, so the pattern matcher never
        // receives null.
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    // Returns true when the field is NOT empty
    public boolean isEmpty(EditText etText) {
        // No trim here, so a field of only spaces passes this check and gets no inline error,
        // while onClick's trimmed test still rejects it with the dialog.
        if(TextUtils.isEmpty(etText.getText().toString())){
            return false;
        }else{
            return true;
        }

    }

    public boolean isPassword(EditText pass) {
        // Uses the same 6 to 13 length range and the same hasSpecialChar flag as onClick, so the
        // inline error and the dialog agree.
        if(TextUtils.isEmpty(pass.getText().toString()) || pass.length()< 6 || pass.length()>13 || hasSpecialChar){
            return false;
        }else{
            return true;
        }

    }

    /**
     * Passes only for exactly 10 characters while oneDigit is true.
     */
    public boolean isIdStudent(EditText etText){
        if(TextUtils.isEmpty(etText.getText().toString()) || etText.length()!= 10 || !oneDigit){
            return false;
        }else{
            return true;
        }
    }

    public boolean isEmail(EditText etText){
        if(TextUtils.isEmpty(etText.getText().toString()) || !isValidEmail(etText.getText().toString())){
            return false;
        }else{
            return true;
        }
    }

    public boolean isConfirmPassword(EditText etText) {
        // The parameter is checked only for emptiness; the match test reads the edtPassword and
        // edtconfirm_password fields directly.
        if(TextUtils.isEmpty(etText.getText().toString()) || !edtPassword.getText().toString().equals(edtconfirm_password.getText().toString())){
            return false;
        }else{
            return true;
        }

    }

    public void showErrorDialog(String text) {
        new MaterialDialog.Builder(this)
                .title("unable to register")
                .typeface(MyApplication.font(this), MyApplication.font(this))
                .theme(Theme.LIGHT)
                .content(text)
                .positiveText(com.telrivan.rmutrlearnnext.R.string.app_ok)
                .build()
                .show();

        new MaterialDialog.Builder(this)
                .title(R.string.app_name)
                .typeface(MyApplication.font(this),MyApplication.font(this))
                .theme(Theme.LIGHT)
                .content(text)
                .positiveText(R.string.app_ok)
                .build()
                .show();
    }

    /**
     * Shown after a successful registration; OK finishes the activity and returns the user to the
     * previous screen.
     */
    public void showRegisteredDialog(String text){
        MaterialDialog.Builder builder = new MaterialDialog.Builder(RegisterActivity.this);
        builder.typeface(MyApplication.font(activity), MyApplication.font(activity));
        builder.title(R.string.app_name);
        builder.content(text);
        // Not cancelable, so Back or a tap outside cannot dismiss it, and OK, which finishes the
        // activity, is the only way out.
        builder.cancelable(false);
        builder.positiveText(R.string.app_ok);
        builder.theme(Theme.LIGHT);
        builder.onPositive(

                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        finish();
                    }
                });

        builder.show();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {

        // The cast holds because this listener is set only on a Spinner, and the id check picks
        // out the gender spinner.
        Spinner spinner = (Spinner) parent;
        System.out.println("spinner.getId() = " + spinner.getId());

        if (spinner.getId() == R.id.spItems_gender) {
            item_gender = parent.getItemAtPosition(position).toString();
            // These literals must match the labels added in onCreate; any other label, including
            // "select", leaves name_gender unchanged.
            if (item_gender.equals("Male")) {
                System.out.println("m");
                name_gender = "m";
            } else if (item_gender.equals("Female")) {
                System.out.println("f");
                name_gender = "f";
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    public void showMessageDialog(Activity activity, String text, String textbtn) {
        // Returns early while an earlier message is still visible, so repeated calls do not stack
        // dialogs.
        if (mDialog != null && mDialog.isShowing()) {
            return;
        }

        // The dialog is built on the given activity, but the typeface is taken from this
        // activity's context.
        mDialog = new MaterialDialog.Builder(activity)
                .title(R.string.app_name)
                .typeface(MyApplication.font(this), MyApplication.font(this))
                .theme(Theme.LIGHT)
                .positiveText(textbtn)
                .content(text).build();

        mDialog.show();
    }

    public void FeedRegisterData(String device, String deviceId, String emailPresent, String passwordPresent,
                                 String first_name, String last_name, String company, String position
            , String str_gender, String phone_number) {

        // The progress dialog is hidden in both onError and onNext; onCompleted does nothing, so
        // those two paths must keep their hideProgressDialog calls.
        showProgressDialog();
        // The network call runs on a new background thread, and results are delivered on the main
        // thread so the callbacks can show dialogs and toasts.
        responseObservable = ApiClient.getClient(this).create(ApiInterface.class)
                .getRegister(
                        device,
                        deviceId,
                        emailPresent,
                        passwordPresent,
                        first_name,
                        last_name,
                        company,
                        position,
                        str_gender,
                        phone_number
                )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());

        // The subscription is kept in a field, which lets other code unsubscribe from the running
        // request.
        subscription = responseObservable.subscribe(new Observer<Response<Object>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                hideProgressDialog();
                // After a failure, the device's connectivity decides the message: no connection on
                // the device gives one message, otherwise a server problem is reported.
                if (!MyApplication.isInternetAvailable(getApplication())) {
                    showDialog(getString(R.string.app_internet_your), getString(R.string.app_ok));
                } else {
                    showDialog(getString(R.string.app_internet_server), getString(R.string.app_ok));
                }
            }

            @Override
            public void onNext(Response<Object> response) {
                hideProgressDialog();
                // Only HTTP 200 is parsed; any other code goes through the same connectivity test
                // as onError.
                if (response.code() == 200) {
                    // The body is converted to a Gson tree and read as an object; getAsJsonObject
                    // throws if the body is not a JSON object.
                    JsonObject jsonObject = gson.toJsonTree(response.body()).getAsJsonObject();

                    // Both the key and the expected success value come from string resources, so
                    // changing either resource changes how responses are read.
                    String status = jsonObject.get(getString(R.string.check_status)).getAsString();
                    if (status.equals(getString(R.string.check_success))) {

                        showRegisteredDialog("Registration almost complete.Please check your email to activate this account. Also check your junk mail or spam folder if you do not receive it.");

                    // The toast shows the success resource text alongside the dialog.
                    Toast.makeText(activity,R.string.check_success, Toast.LENGTH_SHORT).show();

                    } else {
                        // Any other status is mapped onto ErrorRequest, and its message is shown
                        // to the user.
                        ErrorRequest error = gson.fromJson(jsonObject, ErrorRequest.class);
                        showDialog(error.getMsg(), getString(R.string.app_ok));

                    }

                } else {
                    if (!MyApplication.isInternetAvailable(getApplication())) {
                        showDialog(getString(R.string.app_internet_your), getString(R.string.app_ok));
                    } else {
                        showDialog(getString(R.string.app_internet_server), getString(R.string.app_ok));
                    }
                }
            }
        });


    }

}
