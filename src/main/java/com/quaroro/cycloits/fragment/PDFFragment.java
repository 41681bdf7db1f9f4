/*
 * Displays a remote document in a WebView through Google Drive's embedded viewer, showing a
 * progress dialog while pages load. onCreateView reads the document URL and a return fragment from
 * the arguments, configures the WebView, registers that fragment with the host activity and then
 * calls showPdf. onResume sets the subtitle from the stored title and makes releasing the back key
 * swap the return fragment into frame_container. The host must be a HomeScreenActivity, because
 * both methods cast getActivity() to it.
 */
package com.quaroro.cycloits.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.quaroro.cycloits.R;
import com.quaroro.cycloits.activity.HomeScreenActivity;
import com.quaroro.cycloits.utils.CustomResponseDialog;
import com.quaroro.cycloits.utils.SessionManager;

import io.fabric.sdk.android.Fabric;

/**
 * A simple {@link Fragment} subclass.
 */
public class PDFFragment extends Fragment {

    @BindView(R.id.webView)
    WebView webView;

    private Context mContext;
    private View v;
    private SessionManager sessionManager;
    private CustomResponseDialog customResponseDialog;
    /**
     * Screen to return to on back, taken from the arguments; when it is null, back shows a toast
     * instead of navigating.
     */
    private Fragment fragment;

    private String Quote_ID, url;

    public PDFFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_pdf, container, false);
        mContext = getContext();

        Fabric.with(mContext, new Crashlytics());
        // Must run before the WebView is configured below, since webView is null until it is
        // bound.
        ButterKnife.bind(this, v);

        sessionManager = new SessionManager(mContext);
        customResponseDialog = new CustomResponseDialog(mContext);

        Bundle bundle = getArguments();
        // Without arguments, url and fragment stay null, so back only shows a toast.
        if (bundle != null) {
            Quote_ID = bundle.getString("QUOTE_ID");
            url = bundle.getString("PDF_URL");

            // The cast succeeds only if the caller stored a Fragment under this key; any other
            // Serializable throws ClassCastException here.
            fragment = (Fragment) bundle.getSerializable("FRAGMENT_NAME");
        }

        webView.getSettings().setJavaScriptEnabled(true);
        // Shows the custom dialog when a page starts loading and hides it when loading finishes,
        // so the dialog covers each load.
        webView.setWebViewClient(new WebViewClient() {
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                customResponseDialog.showCustomDialog();

            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                customResponseDialog.hideCustomeDialog();

            }
        });

        if (fragment != null) {
            ((HomeScreenActivity) getActivity()).OnBackClickListner(fragment);
        }

        showPdf();
        return v;
    }

    /**
     * Loads the document through the embedded online viewer, appending url, encoded, as the last
     * query parameter.
     */
    public void showPdf() {
        Log.e("Final PDF", String.valueOf(url));
        // Uri.encode escapes characters such as ?, & and = in url, so the document's own query
        // stays inside the url parameter; for example a.pdf?x=1&y=2 is sent as
        // a.pdf%3Fx%3D1%26y%3D2.
        webView.loadUrl("http://drive.google.com/viewerng/viewer?embedded=true&url=" + Uri.encode(url));
    }

    @Override
    public void onResume() {
        super.onResume();

        ((HomeScreenActivity) getActivity()).setActionBarSubTitle(sessionManager.getTitle());

        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the release of back is handled; returning true consumes it, so the
                // activity's own back handling does not also run.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {

                    if (fragment != null) {
                        replaceFragment(R.id.frame_container, fragment);
                    }

                    else
                        Toast.makeText(mContext, "Fragment not found..!", Toast.LENGTH_SHORT).show();

                    return true;
                }

                return false;
            }
        });
    }

    /**
     * Replaces the content of frame_container and commits without adding a back-stack entry, so a
     * later back press does not bring this screen back.
     */
    private void replaceFragment(int containerId, Fragment fragment) {
        FragmentManager mFragmentManager = getActivity().getSupportFragmentManager();

        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.replace(R.id.frame_container, fragment).commit();
    }
}
