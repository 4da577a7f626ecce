package com.elrovo.supershiper.activity.webkit;

import android.content.Context;
import android.content.Intent;

/**
 * The loan FAQ page: MoreInfoActivity with a fixed address and title.
 */
public class CommonProblemActivity extends MoreInfoActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, CommonProblemActivity.class);
        intent.putExtra("url", "http://api.loanservice.example:8800/e/commonProblem.html");
        intent.putExtra("pageTitle", "常见问题");
        context.startActivity(intent);
    }
}
