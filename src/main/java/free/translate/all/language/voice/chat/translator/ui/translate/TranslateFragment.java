/*
 * Runs a translation screen: text typed or dictated in the source field goes to an HTTP translate
 * endpoint, and the translated text is shown, saved to history, and can be spoken, copied or
 * shared. onCreateView binds the views and wires every handler, and onResume reads the language
 * pair from LanguagePrefs into fromLangCode and toLangCode and rebuilds both speech engines. A
 * translate click builds the request URL and runs TranslateTask, whose onPostExecute parses the
 * JSON on the main thread and updates the result field, history, speech locales and
 * savedHistoryId. Dictation goes through a Dexter permission check, the speech recognizer launcher
 * and a delayed click on the translate button.
 */
package free.translate.all.language.voice.chat.translator.ui.translate;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import free.translate.all.language.voice.chat.translator.R;
import app.ads.AdManager;
import ui.binding.FragmentTranslateBinding;

import com.google.android.material.snackbar.Snackbar;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import app.storage.HistoryDbHelper;
import app.storage.LanguagePrefs;
import app.model.LanguageItem;

import free.translate.all.language.voice.chat.translator.ui.SelectLanguageActivity;
import free.translate.all.language.voice.chat.translator.ui.SettingActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;

/**
 * The fragment's state lives in public fields that the click handlers, TranslateTask and the
 * speech callbacks all read and write on the main thread, so a new handler should read the
 * language codes and engines from these fields rather than cache them.
 */
public class TranslateFragment extends Fragment {


    /**
     * Created in onCreateView; TranslateTask inserts a row per successful translation and the star
     * button updates that row.
     */
    public HistoryDbHelper historyRepository;
    /**
     * The inflated root view, used as the anchor for every snackbar this fragment shows.
     */
    public View rootView;
    /**
     * Holds all views found in onCreateView; onDestroyView sets it to null, and the error path in
     * TranslateTask checks for that before touching the screen.
     */
    public FragmentTranslateBinding binding;
    /**
     * Counts translate clicks for the interstitial ad. Starting at 4 means the first click (4 % 5
     * is 4) shows no ad and the second (5 % 5 is 0) does; after that one is shown every five
     * clicks, at the 7th, 12th and so on.
     */
    public int translateCount = 4;
    /**
     * Id returned by the latest history insert, which the star button passes to updateStar; it
     * stays 0 until a translation succeeds.
     */
    public long savedHistoryId;
    //TTS object

    public TextToSpeech destTTS;
    /**
     * destTTS speaks the result field in toLangCode and this engine speaks the query field in
     * fromLangCode; both are replaced by each initTextToSpeech call and released in onDestroyView
     * and onDestroy.
     */
    public TextToSpeech sourceTTS;
    //Status check code
    public int destLangStatus, sourceLangStatus;
    //Text fields and progress dialog


    public EditText queryText;
    /**
     * Aliases of the binding's source and result fields, assigned in onCreateView so handlers and
     * TranslateTask can reach them without going through binding.
     */
    public EditText resultText;
    /**
     * Spinner shown while a request runs; it is made non-cancelable, so only onPostExecute
     * dismisses it.
     */
    public ProgressDialog dialog;
    /**
     * Supplies the native ad in the template container and the interstitial; its holder view is
     * searched for the media view that the translate and clear handlers toggle.
     */
    public AdManager adManager = new AdManager();

    /**
     * Registered in a field initializer so the registration happens while the fragment is being
     * constructed, which registerForActivityResult requires; startSpeechRecognition launches the
     * recognizer through it.
     */
    public ActivityResultLauncher<Intent> activityResultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Only an OK result with data is handled; a cancelled or failed recognition
                    // leaves the query field untouched.
                    int resultCode = result.getResultCode();
                    Intent data = result.getData();
                    if (resultCode == android.app.Activity.RESULT_OK && data != null) {
                        // The recognizer returns its guesses in EXTRA_RESULTS, and
                        // startSpeechRecognition asks for a single result, so index 0 is the one
                        // used.
                        ArrayList < String > suggestedWordsList =
                                data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                        queryText.setText(suggestedWordsList.get(0).trim());
                        // After 200 ms the runnable clicks the translate button, so dictated text
                        // is translated without a further tap. The no-argument Handler posts to
                        // the main thread's looper here, since this callback runs on the main
                        // thread.
                        new Handler().postDelayed(new DelayedSpeechRunnable(this), 200);
                    }
                }
            });

    /**
     * Builds the screen by hand: each required view is looked up in turn, and only when all of
     * them exist is the binding built and every handler wired. The method returns the inflated
     * root, which must be a ConstraintLayout for the casts below to succeed.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_translate, container, false);

        // viewId always holds the id of the lookup being tried, so when a lookup returns null the
        // exception after the nesting names that view. For example, if ivStar is missing, the
        // nesting stops with viewId set to R.id.ivStar.
        int viewId = R.id.ads_container;
        CardView adContainer = view.findViewById(R.id.ads_container);
        if (adContainer != null) {
            viewId = R.id.clearall;
            ImageView clearAll = view.findViewById(R.id.clearall);
            if (clearAll != null) {
                viewId = R.id.copyp;
                ImageView copyButton = view.findViewById(R.id.copyp);
                if (copyButton != null) {
                    viewId = R.id.copyq;
                    ImageView copyResultButton = view.findViewById(R.id.copyq);
                    if (copyResultButton != null) {
                        viewId = R.id.ivChange;
                        RelativeLayout swapButton = view.findViewById(R.id.ivChange);
                        if (swapButton != null) {
                            viewId = R.id.ivDest;
                            ImageView ivDest = view.findViewById(R.id.ivDest);
                            if (ivDest != null) {
                                viewId = R.id.ivSetting;
                                ImageView settingsButton = view.findViewById(R.id.ivSetting);
                                if (settingsButton != null) {
                                    viewId = R.id.ivSource;
                                    ImageView ivSource = view.findViewById(R.id.ivSource);
                                    if (ivSource != null) {
                                        viewId = R.id.ivSpeakDest;
                                        ImageView speakDestButton = view.findViewById(R.id.ivSpeakDest);
                                        if (speakDestButton != null) {
                                            viewId = R.id.ivSpeakSource;
                                            ImageView speakSourceButton = view.findViewById(R.id.ivSpeakSource);
                                            if (speakSourceButton != null) {
                                                viewId = R.id.ivStar;
                                                ImageView starImage = view.findViewById(R.id.ivStar);
                                                if (starImage != null) {
                                                    viewId = R.id.ivTranslate;
                                                    ImageView translateButton = view.findViewById(R.id.ivTranslate);
                                                    if (translateButton != null) {
                                                        viewId = R.id.ivVoice;
                                                        ImageView voiceBtn = view.findViewById(R.id.ivVoice);
                                                        if (voiceBtn != null) {
                                                            viewId = R.id.ivspeak;
                                                            ImageView speakButton = view.findViewById(R.id.ivspeak);
                                                            if (speakButton != null) {
                                                                viewId = R.id.my_template;
                                                                FrameLayout myTemplate = view.findViewById(R.id.my_template);
                                                                if (myTemplate != null) {
                                                                    viewId = R.id.querytext;
                                                                    EditText sourceText = view.findViewById(R.id.querytext);
                                                                    if (sourceText != null) {
                                                                        viewId = R.id.resulttext;
                                                                        EditText resultEditText = view.findViewById(R.id.resulttext);
                                                                        if (resultEditText != null) {
                                                                            viewId = R.id.rl_edt_dest;
                                                                            RelativeLayout langDestLayout = view.findViewById(R.id.rl_edt_dest);
                                                                            if (langDestLayout != null) {
                                                                                viewId = R.id.rl_edt_source;
                                                                                RelativeLayout langSrcLayout = view.findViewById(R.id.rl_edt_source);
                                                                                if (langSrcLayout != null) {
                                                                                    viewId = R.id.rlLanguageLeft;
                                                                                    RelativeLayout rlLangLeft = view.findViewById(R.id.rlLanguageLeft);
                                                                                    if (rlLangLeft != null) {
                                                                                        viewId = R.id.rlLanguageRight;
                                                                                        RelativeLayout rlLangRight = view.findViewById(R.id.rlLanguageRight);
                                                                                        if (rlLangRight != null) {
                                                                                            viewId = R.id.sharet;
                                                                                            ImageView shareButton = view.findViewById(R.id.sharet);
                                                                                            if (shareButton != null) {
                                                                                                viewId = R.id.tvDest;
                                                                                                TextView tvDest = view.findViewById(R.id.tvDest);
                                                                                                if (tvDest != null) {
                                                                                                    viewId = R.id.tvSource;
                                                                                                    TextView tvSource = view.findViewById(R.id.tvSource);
                                                                                                    if (tvSource != null) {
                                                                                                        viewId = R.id.viewTo;
                                                                                                        CardView resultCard = view.findViewById(R.id.viewTo);
                                                                                                        if (resultCard != null) {
                                                                                                            // The constructor arguments follow a fixed order
                                                                                                            // that must match the binding class; the names the
                                                                                                            // handlers use below (sourceText, resultCard,
                                                                                                            // starButton and so on) come from that class.
                                                                                                            binding = new FragmentTranslateBinding(
                                                                                                                    (ConstraintLayout) view,
                                                                                                                    adContainer,
                                                                                                                    clearAll,
                                                                                                                    copyButton,
                                                                                                                    copyResultButton,
                                                                                                                    swapButton,
                                                                                                                    ivDest,
                                                                                                                    settingsButton,
                                                                                                                    ivSource,
                                                                                                                    speakDestButton,
                                                                                                                    speakSourceButton,
                                                                                                                    starImage,
                                                                                                                    translateButton,
                                                                                                                    voiceBtn,
                                                                                                                    speakButton,
                                                                                                                    myTemplate,
                                                                                                                    sourceText,
                                                                                                                    resultEditText,
                                                                                                                    langDestLayout,
                                                                                                                    langSrcLayout,
                                                                                                                    rlLangLeft,
                                                                                                                    rlLangRight,
                                                                                                                    shareButton,
                                                                                                                    tvDest,
                                                                                                                    tvSource,
                                                                                                                    resultCard
                                                                                                            );

                                                                                                            // Kept for Snackbar.make, which needs a view to find
                                                                                                            // a parent to attach to.
                                                                                                            rootView = (ConstraintLayout) view;

                                                                                                           // Built from the hosting activity, so the fragment
                                                                                                           // must be attached before this line runs, which
                                                                                                           // holds inside onCreateView.
                                                                                                           historyRepository = new HistoryDbHelper(getActivity());


                                                                                                              binding.shareButton.setOnClickListener(new View.OnClickListener() {
                                                                                                                  @Override
                                                                                                                  public void onClick(View v) {

                                                                                                                      // Sharing uses the result field only; with nothing
                                                                                                                      // translated, a snackbar is shown and no chooser
                                                                                                                      // opens.
                                                                                                                      if (binding.resultText.length() > 0) {
                                                                                                                          // ACTION_SEND with text/plain and EXTRA_TEXT lets
                                                                                                                          // any app that accepts plain text receive the
                                                                                                                          // translation, and createChooser makes the system
                                                                                                                          // show the picker every time.
                                                                                                                          Intent ishare = new Intent(android.content.Intent.ACTION_SEND);
                                                                                                                          ishare.setType("text/plain");
                                                                                                                          ishare.putExtra(android.content.Intent.EXTRA_TEXT, binding.resultText.getText().toString());
                                                                                                                          getActivity().startActivity(Intent.createChooser(ishare, "Share with"));
                                                                                                                      } else {
                                                                                                                          Snackbar.make(rootView, getString(R.string.txt_notxt), Snackbar.LENGTH_SHORT).show();
                                                                                                                      }

                                                                                                                  }
                                                                                                              });





                                                                                                             // These three aliases are read by the text watcher
                                                                                                             // and the speech handler below, so they must be
                                                                                                             // assigned before the watcher is added and before
                                                                                                             // any text is set.
                                                                                                             speechButton = binding.speechButton;
                                                                                                             micButton = binding.micButton;
                                                                                                             clearButton = binding.clearAllButton;
                                                                                                            queryText = binding.sourceText;
                                                                                                            resultText = binding.resultText;
                                                                                                            // The watcher toggles the mic and clear icons so
                                                                                                            // exactly one is visible: an empty query shows the
                                                                                                            // mic and hides clear, any text does the opposite.
                                                                                                            // It also fires when code sets text, such as the
                                                                                                            // swap, picker and clear handlers.
                                                                                                            queryText.addTextChangedListener(new TextWatcher() {
                                                                                                                @Override
                                                                                                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                                                                                                }

                                                                                                                @Override
                                                                                                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                                                                                    if (s.length() == 0) {
                                                                                                                        micButton.setVisibility(View.VISIBLE);
                                                                                                                        clearButton.setVisibility(View.GONE);
                                                                                                                    } else {
                                                                                                                        micButton.setVisibility(View.GONE);
                                                                                                                        clearButton.setVisibility(View.VISIBLE);
                                                                                                                    }
                                                                                                                }

                                                                                                                @Override
                                                                                                                public void afterTextChanged(Editable s) {
                                                                                                                }
                                                                                                            });
                                                                                                            // On Android 6.0 and later, record-audio is a
                                                                                                            // runtime permission, so the click goes through
                                                                                                            // requestPermissionsAndListen; on older systems
                                                                                                            // permissions are granted at install and recognition
                                                                                                            // starts at once after the source code is refreshed.
                                                                                                            speechButton.setOnClickListener(new View.OnClickListener(){

                                                                                                                @Override
                                                                                                                public void onClick(View v) {
                                                                                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                                                                                        requestPermissionsAndListen("1");
                                                                                                                    }else {
                                                                                                                        // System OS is < Marshmallow
                                                                                                                        LanguageItem fromLang = LanguagePrefs.getLanguage(getActivity(), "KEY_LANG_FROM");
                                                                                                                        // The code is read from prefs right before
                                                                                                                        // launching, so the recognizer uses the current
                                                                                                                        // source language even if onResume has not run since
                                                                                                                        // it changed.
                                                                                                                        fromLangCode = fromLang.code;
                                                                                                                        startSpeechRecognition();
                                                                                                                    }
                                                                                                                }
                                                                                                            });
                                                                                                             // Same logic as the speech button handler above, so
                                                                                                             // the mic shown in an empty field behaves the same
                                                                                                             // way.
                                                                                                             binding.micButton.setOnClickListener(new View.OnClickListener() {
                                                                                                                 @Override
                                                                                                                 public void onClick(View v) {
                                                                                                                     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                                                                                         requestPermissionsAndListen("1");
                                                                                                                     }else {
                                                                                                                         // System OS is < Marshmallow
                                                                                                                         LanguageItem fromLang = LanguagePrefs.getLanguage(getActivity(), "KEY_LANG_FROM");
                                                                                                                         fromLangCode = fromLang.code;
                                                                                                                         startSpeechRecognition();
                                                                                                                     }
                                                                                                                 }
                                                                                                             });

                                                                                                             // Each language row opens the picker for its own
                                                                                                             // side: true targets the source key, false the
                                                                                                             // target key.
                                                                                                             binding.langFromLayout.setOnClickListener(new View.OnClickListener() {
                                                                                                                 @Override
                                                                                                                 public void onClick(View v) {
                                                                                                                     openLanguagePicker(TranslateFragment.this, true);
                                                                                                                 }
                                                                                                             });

                                                                                                             binding.langToLayout.setOnClickListener(new View.OnClickListener() {
                                                                                                                 @Override
                                                                                                                 public void onClick(View v) {
                                                                                                                     openLanguagePicker(TranslateFragment.this, false);
                                                                                                                 }
                                                                                                             });
                                                                                                             // The swap clears both fields, then exchanges the
                                                                                                             // two saved languages through temp so neither is
                                                                                                             // lost. loadLanguagePrefs must run before
                                                                                                             // initTextToSpeech because each engine picks its
                                                                                                             // locale from the code fields when it finishes
                                                                                                             // starting.
                                                                                                             binding.swapButton.setOnClickListener(new View.OnClickListener() {
                                                                                                                 @Override
                                                                                                                 public void onClick(View v) {
                                                                                                                     binding.sourceText.setText("");
                                                                                                                     binding.resultText.setText("");
                                                                                                                     LanguageItem temp = LanguagePrefs.getLanguage(getActivity(), "KEY_LANG_FROM");
                                                                                                                     LanguagePrefs.saveLanguage(getActivity(), "KEY_LANG_FROM", LanguagePrefs.getLanguage(getActivity(), "KEY_LANG_TO"));
                                                                                                                     LanguagePrefs.saveLanguage(getActivity(), "KEY_LANG_TO", temp);
                                                                                                                     loadLanguagePrefs();
                                                                                                                     initTextToSpeech();
                                                                                                                 }
                                                                                                             });

                                                                                                            // Text handed to the hosting activity under the
                                                                                                            // "text" extra is placed in the query field, which
                                                                                                            // also sets the mic and clear icons through the
                                                                                                            // watcher.
                                                                                                            queryText.setText(getActivity().getIntent().getStringExtra("text"));

                                                                                                             // Lets the result field scroll when the translation
                                                                                                             // is longer than the visible area.
                                                                                                             resultText.setMovementMethod(new ScrollingMovementMethod());
                                                                                                            binding.translateButton.setOnClickListener(new View.OnClickListener() {
                                                                                                                @Override
                                                                                                                public void onClick(View v) {
                                                                                                                    // Runs only with a non-empty query; otherwise it
                                                                                                                    // shows a snackbar and no request, dialog or ad
                                                                                                                    // counting happens.
                                                                                                                    if (queryText.length() > 0) {
                                                                                                                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                                                                                                                        View cf = getActivity().getCurrentFocus();

                                                                                                                        // getCurrentFocus returns null when no view has
                                                                                                                        // focus, so a new unattached View stands in to
                                                                                                                        // supply a window token to hideSoftInputFromWindow.
                                                                                                                        if (cf == null) {
                                                                                                                            cf = new View(getActivity());
                                                                                                                        }
                                                                                                                        imm.hideSoftInputFromWindow(cf.getWindowToken(), 0);
                                                                                                                        // A new dialog replaces the field on every click;
                                                                                                                        // onPostExecute dismisses whichever dialog the field
                                                                                                                        // holds when it runs.
                                                                                                                        dialog = new ProgressDialog(getActivity());
                                                                                                                        dialog.setMessage(getString(R.string.translating));
                                                                                                                        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                                                                                                        dialog.setCancelable(false);
                                                                                                                        dialog.show();
                                                                                                                        // The result card is shown and the native
                                                                                                                        // ad's media view is hidden while translating.
                                                                                                                        // Clear-all reverses both.
                                                                                                                        binding.resultCard.setVisibility(View.VISIBLE);
                                                                                                                        View templateView = adManager.holder.view;
                                                                                                                        View mediaView = templateView.findViewById(R.id.media_view);
                                                                                                                        mediaView.setVisibility(View.GONE);

                                                                                                                        // The raw text is trimmed and percent-encoded as
                                                                                                                        // UTF-8 before going into the query string; for
                                                                                                                        // example "hello world" becomes "hello+world", since
                                                                                                                        // URLEncoder encodes a space as a plus sign.
                                                                                                                        String getQuery = queryText.getText().toString();
                                                                                                                        String url = null;
                                                                                                                        try {
                                                                                                                            getQuery = URLEncoder.encode(queryText.getText().toString().trim(), "UTF-8");

                                                                                                                            // The host comes from the "translate.host" system
                                                                                                                            // property when set, otherwise from the Google
                                                                                                                            // Translate API host. sl and tl carry fromLangCode
                                                                                                                            // and toLangCode, which loadLanguagePrefs last set,
                                                                                                                            // and q carries the encoded text.
                                                                                                                            url = System.getProperty("translate.host", "https://translate.googleapis.com") + "/translate_a/single?" + "client=gtx&" + "sl=" + fromLangCode + "&tl=" + toLangCode + "&dt=t&ie=UTF-8&oe=UTF-8&q=" + getQuery;
                                                                                                                            // AsyncTask runs doInBackground off the main thread
                                                                                                                            // and then onPostExecute on the main thread, where
                                                                                                                            // the views are updated.
                                                                                                                            new TranslateTask().execute(url);
                                                                                                                        } catch (UnsupportedEncodingException e) {
                                                                                                                            e.printStackTrace();
                                                                                                                        }
                                                                                                                        // The check uses the count before it is incremented,
                                                                                                                        // which gives the ad pattern described on the
                                                                                                                        // translateCount field.
                                                                                                                        if(translateCount % 5 == 0)
                                                                                                                        {
                                                                                                                            AdManager.showFullAd(getActivity(), null);
                                                                                                                        }
                                                                                                                        translateCount++;
                                                                                                                    } else {
                                                                                                                        Snackbar.make(rootView, getString(R.string.toast_entertxt), Snackbar.LENGTH_SHORT).show();
                                                                                                                    }




                                                                                                                }
                                                                                                            });
                                                                                                            // This resets both fields, the star icon and the
                                                                                                            // result card, and shows the ad media view
                                                                                                            // that the translate handler hides.
                                                                                                            binding.clearAllButton.setOnClickListener(new View.OnClickListener() {
                                                                                                                @Override
                                                                                                                public void onClick(View v) {
                                                                                                                    // Setting the query to empty also brings the mic
                                                                                                                    // icon back through the text watcher.
                                                                                                                    binding.sourceText.setText("");
                                                                                                                    binding.resultText.setText("");
                                                                                                                    // The star goes back to its plain icon because the
                                                                                                                    // cleared screen no longer shows the row it marked.
                                                                                                                    binding.starButton.setImageResource(R.drawable.ic_star);
                                                                                                                    binding.resultCard.setVisibility(View.GONE);
                                                                                                                    View templateView = adManager.holder.view;
                                                                                                                    View mediaView = templateView.findViewById(R.id.media_view);
                                                                                                                    mediaView.setVisibility(View.VISIBLE);
                                                                                                                }
                                                                                                            });

                                                                                                            binding.copyButton.setOnClickListener(new View.OnClickListener() {
                                                                                                                @Override
                                                                                                                public void onClick(View v) {
                                                                                                                    // Copies the query field; empty text gives a
                                                                                                                    // snackbar instead of changing the clipboard.
                                                                                                                    if (queryText.length() > 0) {
                                                                                                                        // The clipboard is taken from the application
                                                                                                                        // context; the label "text" is only a description
                                                                                                                        // shown by the system.
                                                                                                                        ClipboardManager clipboard = (ClipboardManager) getActivity().getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                                                                                                                        ClipData clip = ClipData.newPlainText("text", queryText.getText());
                                                                                                                        clipboard.setPrimaryClip(clip);
                                                                                                                    } else {
                                                                                                                        Snackbar.make( rootView, getString(R.string.txt_notxt), Snackbar.LENGTH_SHORT).show();
                                                                                                                    }

                                                                                                                }
                                                                                                            });

                                                                                                             // Copies the result field the same way;
                                                                                                             // TranslateTask also triggers this through
                                                                                                             // performClick when auto-copy is on.
                                                                                                             binding.copyResultButton.setOnClickListener(new View.OnClickListener() {
                                                                                                                 @Override
                                                                                                                 public void onClick(View v) {
                                                                                                                     // An empty result field gives a snackbar and leaves
                                                                                                                     // the clipboard as it was.
                                                                                                                     if (resultText.length() > 0) {
                                                                                                                         ClipboardManager clipboard = (ClipboardManager) getActivity().getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                                                                                                                         ClipData clip = ClipData.newPlainText("text", resultText.getText());
                                                                                                                         clipboard.setPrimaryClip(clip);
                                                                                                                     } else {
                                                                                                                         Snackbar.make( rootView, getString(R.string.txt_notxt), Snackbar.LENGTH_SHORT).show();
                                                                                                                     }

                                                                                                                 }
                                                                                                             });

                                                                                                             // Speaks the result with destTTS; the status field
                                                                                                             // holds the last setLanguage result for that engine,
                                                                                                             // from onInit or onPostExecute.
                                                                                                             binding.speakDestButton.setOnClickListener(new View.OnClickListener() {
                                                                                                                 @Override
                                                                                                                 public void onClick(View v) {
                                                                                                                     // A missing-data or unsupported status gives a
                                                                                                                     // snackbar and nothing is spoken; QUEUE_FLUSH in the
                                                                                                                     // else branch drops any speech still queued or
                                                                                                                     // playing on that engine.
                                                                                                                     if (destLangStatus == TextToSpeech.LANG_MISSING_DATA || destLangStatus == TextToSpeech.LANG_NOT_SUPPORTED) {
                                                                                                                         Snackbar.make( rootView, getString(R.string.langNotsupported), Snackbar.LENGTH_SHORT).show();
                                                                                                                     } else
                                                                                                                         destTTS.speak(binding.resultText.getText().toString(), TextToSpeech.QUEUE_FLUSH, null, null);
                                                                                                                 }
                                                                                                             });

                                                                                                            // Same pattern for the query field, using sourceTTS
                                                                                                            // and sourceLangStatus.
                                                                                                            binding.speakSourceButton.setOnClickListener(new View.OnClickListener() {
                                                                                                                @Override
                                                                                                                public void onClick(View v) {
                                                                                                                    if (sourceLangStatus == TextToSpeech.LANG_MISSING_DATA || sourceLangStatus == TextToSpeech.LANG_NOT_SUPPORTED) {
                                                                                                                        Snackbar.make( rootView, getString(R.string.langNotsupported), Snackbar.LENGTH_SHORT).show();
                                                                                                                    } else
                                                                                                                        sourceTTS.speak(queryText.getText().toString(), TextToSpeech.QUEUE_FLUSH, null, null);
                                                                                                                }
                                                                                                            });

                                                                                                            // Marks the last saved history row as starred by
                                                                                                            // passing "1" and the id as a string. The icon turns
                                                                                                            // yellow at once, whatever updateStar does.
                                                                                                            binding.starButton.setOnClickListener(new View.OnClickListener() {
                                                                                                                @Override
                                                                                                                public void onClick(View v) {
                                                                                                                    binding.starButton.setImageResource(R.drawable.ic_star_yellow);
                                                                                                                    historyRepository.updateStar("1", "" + savedHistoryId);
                                                                                                                }
                                                                                                            });
                                                                                                            // Opens the settings screen; the auto-speak and
                                                                                                            // auto-copy options read in onPostExecute are looked
                                                                                                            // up through LanguagePrefs.
                                                                                                            binding.settingsButton.setOnClickListener(new View.OnClickListener() {
                                                                                                                @Override
                                                                                                                public void onClick(View v) {
                                                                                                                 Intent intent = new Intent(getActivity(), SettingActivity.class);
                                                                                                                 startActivity(intent);
                                                                                                                }
                                                                                                            });


                                                                                                            // Requests the native ad into the template
                                                                                                            // container; the translate and clear handlers later
                                                                                                            // search adManager's holder view for its media view.
                                                                                                            adManager.loadNativeAd(getActivity(), binding.myTemplate);



                                                                                                           // Returning the root ends the success path; the
                                                                                                           // exception below is reached only when a lookup
                                                                                                           // failed.
                                                                                                           return (ConstraintLayout) view;
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName gives the full name of the missing view's id, such as the package, "id/"
        // and the entry name, so the message identifies the layout element.
        String resourceName = view.getResources().getResourceName(viewId);
        // Failing here stops the fragment from running with a partly bound screen, where any
        // handler would meet a null view.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }



    /**
     * This stops and releases both engines, then clears binding after super runs. The views must
     * not be used through binding afterwards. The engines are null-checked because they exist only
     * once initTextToSpeech has run.
     */
    @Override
    public void onDestroyView() {

        // stop ends any speech in progress and shutdown releases the engine's service connection,
        // in that order.
        if (destTTS != null) {
            destTTS.stop();
            destTTS.shutdown();
        }

        if (sourceTTS != null) {
            sourceTTS.stop();
            sourceTTS.shutdown();
        }
        // binding is cleared only after super.onDestroyView returns, and handlers or tasks that
        // still run afterwards must not use it.
        super.onDestroyView();
        binding = null;

    }

    /**
     * This releases both engines the same way as onDestroyView but leaves binding in place.
     */
    @Override
    public void onDestroy() {

        // Repeats the release from onDestroyView, since onDestroy can run without a new view
        // having been created.
        if (destTTS != null) {
            destTTS.stop();
            destTTS.shutdown();
        }

        if (sourceTTS != null) {
            sourceTTS.stop();
            sourceTTS.shutdown();
        }
        // The engine fields keep their released objects; a later onResume would replace them
        // through initTextToSpeech.
        super.onDestroy();
    }

    /**
     * Runs on first display and on every return, including from the language picker and settings
     * screens, so the labels and codes pick up a new choice.
     */
    @Override
    public void onResume() {
        super.onResume();
        // This must come first: initTextToSpeech's onInit reads the code fields that
        // loadLanguagePrefs sets.
        loadLanguagePrefs();
        initTextToSpeech();
    }


    /**
     * Defaults used only until loadLanguagePrefs runs in onResume; the request URL, recognizer and
     * speech locales all read these two fields.
     */
    public String fromLangCode = "en-IN";
    public String toLangCode = "en-IN";

    //Speech button
    public ImageView speechButton;
    /**
     * Assigned from the binding in onCreateView; the text watcher shows micButton for an empty
     * query and clearButton otherwise.
     */
    public ImageView micButton;
    public ImageView clearButton;



    /**
     * Builds a free-form recognition intent in fromLangCode and asks for one result; the answer
     * comes back through activityResultLauncher's callback.
     */
    public void startSpeechRecognition() {
        try {
            Intent intent1 = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent1.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
            intent1.putExtra("android.speech.extra.LANGUAGE", fromLangCode);
            intent1.putExtra("android.speech.extra.EXTRA_ADDITIONAL_LANGUAGES", fromLangCode);
            intent1.putExtra("android.speech.extra.MAX_RESULTS", 1);
            // The calling package is passed as the recognizer's calling-package extra, using this
            // app's package name.
            intent1.putExtra("calling_package", getActivity().getPackageName());
            // The null argument means no launch options are applied.
            activityResultLauncher.launch(intent1, null /* options */);
        } catch (ActivityNotFoundException e) {
            // The market URI opens the store app; if that also has no handler, the second catch
            // opens the same listing over https in a browser.
            try {
                Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.googlequicksearchbox"));
                startActivity(intent2);
            }
            catch (ActivityNotFoundException e1) {
                Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.googlequicksearchbox"));
                startActivity(intent2);
            }
        }
    }

    /**
     * Storage and record-audio permissions are requested together, and recognition starts only
     * when all of them are granted. From Android 13 on, storage permissions are always denied, so
     * only record-audio is requested there. Any denial ends with no further action. "1" is the
     * only action handled.
     */
    public void requestPermissionsAndListen(final String action) {
        // Dexter runs the system permission dialog for the whole set and reports once, after every
        // permission has an outcome.
        Dexter.withActivity(getActivity())
                .withPermissions(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                        ? new String[] {android.Manifest.permission.RECORD_AUDIO} : new String[] {
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.RECORD_AUDIO
                })
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // Any permission denied means no recognition starts and no message is
                        // shown.
                        if (report.areAllPermissionsGranted()) {
                            // Permissions are granted, proceed with the action
                            if (action.equals("1")) {
                                // The source language is read from prefs just before launching, as
                                // the pre-Marshmallow path in the click handlers does.
                                LanguageItem fromLang = LanguagePrefs.getLanguage(getActivity(), "KEY_LANG_FROM");
                                fromLangCode = fromLang.code;
                                startSpeechRecognition();
                            }
                        }
                    }

                    // No explanation is shown; the system request goes on at once.
                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continuing the request tells Dexter to go on to the system dialog
                        // without any explanation screen.
                        token.continuePermissionRequest();
                    }
                })
                .check();
    }
    /**
     * This launches the picker, telling it which pref key to write. It clears both fields and the
     * star at once, without waiting for a choice. The chosen language is read later by
     * loadLanguagePrefs, which onResume calls.
     */
    public static void openLanguagePicker(TranslateFragment fragment, boolean isFrom)
    {
        // The picker gets the pref key to write under "KEY_LANG", either the source key or the
        // target key, depending on isFrom.
        Intent i=new Intent(fragment.getActivity(), SelectLanguageActivity.class);
        i.putExtra("KEY_LANG", isFrom ? "KEY_LANG_FROM" : "KEY_LANG_TO");
        fragment.startActivity(i);
        // Both fields and the star are reset because any text on screen would belong to the old
        // language pair.
        fragment.binding.sourceText.setText("");
        fragment.binding.resultText.setText("");
        fragment.binding.starButton.setImageResource(R.drawable.ic_star);
    }

    /**
     * Reads both saved languages into the code fields and shows their names in the two labels;
     * both language prefs are assumed to return an item, since their code and name are read
     * without a check.
     */
    public final void loadLanguagePrefs()
    {
        fromLangCode=LanguagePrefs.getLanguage(getActivity(),"KEY_LANG_FROM").code;
        toLangCode=LanguagePrefs.getLanguage(getActivity(),"KEY_LANG_TO").code;
        binding.tvSource.setText(LanguagePrefs.getLanguage(getActivity(),"KEY_LANG_FROM").name);
        binding.tvDest.setText(LanguagePrefs.getLanguage(getActivity(),"KEY_LANG_TO").name);
    }
    /**
     * One instance handles one request: doInBackground fetches the response body as a single
     * string, and onPostExecute parses it and updates the screen.
     */
    public class TranslateTask extends AsyncTask<String, String, String> {


        @Override
        public String doInBackground(String... params) {
            // readLine drops line breaks, so the body is joined into one line, which does not
            // change the JSON that is parsed later.
            StringBuilder builder = new StringBuilder();
            HttpResponse httpResponse;
            HttpClient client = new DefaultHttpClient();
            try {
                // The URL arrives already encoded as params[0]; only that first parameter is used.
                HttpGet httpGet = new HttpGet(params[0]);
                httpResponse = client.execute(httpGet);
                StatusLine statusLine = httpResponse.getStatusLine();
                int statusCode = statusLine.getStatusCode();
                // Only status 200 reads the body; any other status leaves the builder empty.
                if (statusCode == 200) {
                    HttpEntity entity = httpResponse.getEntity();
                    InputStream content = entity.getContent();
                    // InputStreamReader is given no charset, so the platform default charset
                    // decodes the body.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(content));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        builder.append(line);
                    }
                    content.close();
                }
            } catch (Exception e) {
                // On any network or read error this marker is appended, possibly after part of the
                // body. Its first element is a string, not an array, so getJSONArray(0) in
                // onPostExecute throws and the error is shown. A non-200 status returns an empty
                // string, which also fails to parse.
                builder.append("[\"ERROR\"]");
            } finally {
                // Shutting the client down also closes a connection that an error left open.
                client.getConnectionManager().shutdown();
            }
            // Returns the body, an empty string, or text ending in the error marker; onPostExecute
            // tells them apart only by whether parsing succeeds.
            return builder.toString();
        }

        @Override
        public void onPostExecute(String result) {
            // The dialog is dismissed only while the activity is non-null and not finishing.
            if (dialog != null && getActivity() != null && !getActivity().isFinishing()) {
                dialog.dismiss();
            }
            // A failed or malformed response throws in this block. The history, both TTS locales
            // and savedHistoryId stay as they were, auto-speak and auto-copy are skipped, and the
            // catch clears the result field and shows the error.
            try {
                // The response is an outer array whose first element lists segments, and each
                // segment starts with its translated text. For example, [[["Hola","Hello"],["
                // mundo"," world"]]] gives "Hola" for i = 0 and " mundo" for i = 1, so rslt is
                // "Hola mundo".
                JSONArray jArray = new JSONArray(result);
                JSONArray jArry = null;
                String rslt = "";
                for (int i=0;i<jArray.getJSONArray(0).length();i++) {
                    jArry = jArray.getJSONArray(0).getJSONArray(i);
                    String first = jArry.getString(0);
                    rslt = rslt + first;
                }

                // The languages are read again here so the history row and the speech locales use
                // the pair saved now, which is also copied back into the code fields.
                LanguageItem fromLang = LanguagePrefs.getLanguage(getActivity(), "KEY_LANG_FROM");
                LanguageItem toLang = LanguagePrefs.getLanguage(getActivity(), "KEY_LANG_TO");
                fromLangCode=fromLang.code;
                toLangCode=toLang.code;
                resultText.setText(rslt);
                // The history row stores both language names and both trimmed texts with "0" in
                // the last field, and the returned id is kept for the star button.
                savedHistoryId = historyRepository.insertHistory(fromLang.name, queryText.getText().toString().trim(), toLang.name, resultText.getText().toString().trim(), "0");
                // Both engines are set to the current pair again, so the speak buttons use the
                // locale of this translation; Locale.forLanguageTag turns a tag such as "en-IN"
                // into a locale for English in India.
                destLangStatus = destTTS.setLanguage(Locale.forLanguageTag(toLangCode));
                sourceLangStatus = sourceTTS.setLanguage(Locale.forLanguageTag(fromLangCode));
                // performClick runs the speak handler, including its unsupported-language
                // snackbar, so auto-speak follows the same rules as a tap.
                if (LanguagePrefs.isEnabled(getActivity(), "KEY_AUTO_SPEAK_TEXT")) {
                    binding.speakDestButton.performClick();
                }
                if (LanguagePrefs.isEnabled(getActivity(), "KEY_AUTO_COPY")) {

                    // Copying goes through the copy button's handler, which copies the result just
                    // set above.
                    binding.copyResultButton.performClick();
                }

            } catch (Exception e) {
                // Nothing is shown once the view is gone, since the snackbar needs it on screen.
                if (binding != null) {
                    // Clearing the result field removes any earlier translation, so failed text
                    // never stays on screen.
                    resultText.setText("");
                    Snackbar.make(rootView, getString(R.string.network_error), Snackbar.LENGTH_SHORT).show();
                }
            }

        }

        /**
         * Does nothing beyond the superclass; the progress dialog is shown by the translate
         * handler before execute is called.
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Posted after a recognition result has filled the query field: translates it as the translate
     * button does.
     */
    public class DelayedSpeechRunnable implements Runnable {

        public DelayedSpeechRunnable(ActivityResultCallback<ActivityResult> speechCallback) {
        }

        @Override
        public void run() {
            // The click goes through the translate handler's empty check, dialog and ad counting
            // exactly as a tap would, using the text the recognition callback just placed in the
            // query field.
            binding.translateButton.performClick();
        }
    }

    /**
     * Both engines initialize asynchronously and choose their locale in onInit from toLangCode and
     * fromLangCode as they stand at that moment. Callers therefore run loadLanguagePrefs first, as
     * onResume and the swap handler do. Each call releases the engines it replaces, then builds two
     * new ones.
     */
    public final void initTextToSpeech() {
        // shutdown releases each previous engine before its field is replaced.
        if (destTTS != null) {
            destTTS.shutdown();
        }
        if (sourceTTS != null) {
            sourceTTS.shutdown();
        }
        // The engine reports on onInit when it is ready; until then speak and setLanguage calls on
        // it have no effect.
        destTTS = new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // The result is kept so the speak button can refuse when the target locale
                    // lacks data or support.
                    destLangStatus = destTTS.setLanguage(Locale.forLanguageTag(toLangCode));
                    if (destLangStatus == TextToSpeech.LANG_MISSING_DATA
                            || destLangStatus == TextToSpeech.LANG_NOT_SUPPORTED) {
                        // An unsupported locale is only logged here; the user sees a message when
                        // pressing the speak button.
                        Log.e("TTS", "This Language is not supported");
                    }
                } else {
                    // On a failed start, destLangStatus keeps its previous value.
                    Log.e("TTS", "Initilization Failed!");
                }

            }
        });
        // The second engine is set up the same way, for the source language.
        sourceTTS = new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // Stores the locale result that the source speak button checks before
                    // speaking.
                    sourceLangStatus = sourceTTS.setLanguage(Locale.forLanguageTag(fromLangCode));
                    if (sourceLangStatus == TextToSpeech.LANG_MISSING_DATA
                            || sourceLangStatus == TextToSpeech.LANG_NOT_SUPPORTED) {
                        // As for the target engine, this only logs; the snackbar comes from the
                        // speak button.
                        Log.e("TTS", "This Language is not supported");
                    }
                } else {
                    // On a failed start, sourceLangStatus also keeps its previous value.
                    Log.e("TTS", "Initilization Failed!");
                }

            }
        });
    }


}
