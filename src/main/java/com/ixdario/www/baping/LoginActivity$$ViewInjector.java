/*
 * Connects LoginActivity to its layout. inject looks up the phone and code inputs by id and stores
 * them in the activity's account and password fields. It then gives each of the three buttons a
 * listener that forwards the click to the activity's single onClick, which branches on view id.
 * reset only nulls the two field references.
 */
package com.ixdario.www.baping;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.ixdario.www.R;

public class LoginActivity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final com.ixdario.www.baping.LoginActivity target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.tel, "field 'account'");
        target.account = (EditText) view;
        view = finder.findRequiredView(source, R.id.sms, "field 'password'");
        target.password = (EditText) view;
        // The one view variable is reused for every lookup, and each anonymous listener captures
        // the final target rather than the view.
        view = finder.findRequiredView(source, R.id.register_now, "method 'onClick'");
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.forget_pw, "method 'onClick'");
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.login, "method 'onClick'");
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * The listeners set in inject stay attached to their views.
     */
    public static void reset(com.ixdario.www.baping.LoginActivity target)
    {
        target.account = null;
        target.password = null;
    }
}
