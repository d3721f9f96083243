/*
 * Shows a course chat page in a WebView with JavaScript enabled and screenshots blocked. The URL
 * is built from a stored base path plus the token and course id passed as intent extras. Links
 * stay inside the WebView, and the back button closes the activity.
 */
package com.telrivan.rmutrlearnnext.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.telrivan.rmutrlearnnext.R;
import com.telrivan.rmutrlearnnext.epubtest.MyApplication;

public class CourseChatActivity extends BaseActivity{

    private Bundle extras;
    private WebView webViewChat;

    String id_course;
    String cila_token;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");
        setContentView(R.layout.dialog_chat);
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        //Extras
        extras = getIntent().getExtras();
        if (extras != null) {
            id_course = extras.getString("id_course");
            cila_token = extras.getString("cila_token");
        }

        ImageView btn_back = findViewById(R.id.btn_back);

        // Keeps the text before the first dot: "123.4" gives "123", and a value with no dot is
        // kept whole.
        String course_id =  id_course.split("\\.")[0];
        String root_elearning_http_url_path = MyApplication.prefs(this).getString("root_elearning_http_url_path","");
        // "chat" is appended directly to the base, so the base must end with a slash. A base of
        // "B/" with token T and course 123 gives "B/chat?jwt=T&course_id=123". If the preference
        // is unset, the base is empty and the URL becomes relative.
        String url = root_elearning_http_url_path + "chat?jwt=" + cila_token +"&course_id=" + course_id;

        webViewChat = findViewById(R.id.webViewChat);
        webViewChat.setWebViewClient(new MyWebViewClient());
        webViewChat.getSettings().setJavaScriptEnabled(true);
        webViewChat.loadUrl(url);

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads each link in the same WebView and returns true, so navigation stays on this
            // screen instead of opening an external browser.
            view.loadUrl(url);
            return true;
        }
    }


}
