// Stand-in for the Easemob customer-service UI kit's chat screen (the SDK is not served). Own code
// written for the app's customer-service entry, not the SDK's source.
package com.hyphenate.helpdesk.easeui.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.hyphenate.helpdesk.easeui.util.IntentBuilder;

/**
 * Hosts the chat fragment named by the Intent (see IntentBuilder), handing it the Intent's extras
 * as arguments. The manifest should give it windowSoftInputMode adjustResize.
 */
public class BaseChatActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The fragment manager has brought the fragment back.
            return;
        }
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        String className = extras.getString(IntentBuilder.EXTRA_FRAGMENT_CLASS, ChatFragment.class.getName());
        Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                .instantiate(getClassLoader(), className);
        fragment.setArguments(extras);
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment)
                .commit();
    }
}
