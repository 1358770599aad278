// Stand-in for the Easemob customer-service UI kit's IntentBuilder (the SDK is not served). Own
// code written for the app's customer-service entry, not the SDK's source.
package com.hyphenate.helpdesk.easeui.util;

import android.content.Context;
import android.content.Intent;

import com.hyphenate.helpdesk.easeui.ui.BaseChatActivity;
import com.hyphenate.helpdesk.easeui.ui.ChatFragment;
import com.hyphenate.helpdesk.model.VisitorInfo;

/**
 * Builds the Intent that opens the chat screen (BaseChatActivity) with a ChatFragment, or the
 * subclass given to setChatFragmentClass. Setters return this for chaining.
 */
public class IntentBuilder {

    public static final String EXTRA_SERVICE_IM_NUMBER = "extra_service_im_number";
    public static final String EXTRA_TITLE_NAME = "extra_title_name";
    public static final String EXTRA_VISITOR_INFO = "extra_visitor_info";
    public static final String EXTRA_FRAGMENT_CLASS = "extra_fragment_class";

    private final Context context;
    private String serviceIMNumber;
    private String titleName;
    private VisitorInfo visitorInfo;
    private Class<? extends ChatFragment> fragmentClass = ChatFragment.class;

    public IntentBuilder(Context context) {
        this.context = context;
    }

    /** The customer-service account the visitor talks to. */
    public IntentBuilder setServiceIMNumber(String serviceIMNumber) {
        this.serviceIMNumber = serviceIMNumber;
        return this;
    }

    /** The text of the title bar; the service account when not set. */
    public IntentBuilder setTitleName(String titleName) {
        this.titleName = titleName;
        return this;
    }

    public IntentBuilder setVisitorInfo(VisitorInfo visitorInfo) {
        this.visitorInfo = visitorInfo;
        return this;
    }

    /** The fragment the chat screen shows; it needs a public no-argument constructor. */
    public IntentBuilder setChatFragmentClass(Class<? extends ChatFragment> fragmentClass) {
        this.fragmentClass = fragmentClass;
        return this;
    }

    public Intent build() {
        Intent intent = new Intent(context, BaseChatActivity.class);
        intent.putExtra(EXTRA_SERVICE_IM_NUMBER, serviceIMNumber);
        intent.putExtra(EXTRA_TITLE_NAME, titleName);
        if (visitorInfo != null) {
            intent.putExtra(EXTRA_VISITOR_INFO, visitorInfo);
        }
        intent.putExtra(EXTRA_FRAGMENT_CLASS, fragmentClass.getName());
        return intent;
    }
}
