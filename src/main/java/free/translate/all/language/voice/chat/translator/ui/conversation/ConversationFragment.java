/*
 * Runs a two-sided conversation translator screen. Each side's microphone button starts speech
 * recognition in that side's language, and from API 23 a runtime permission check comes first; the
 * recognized text is posted after a short delay to app.translate.task.TranslateTask. The inner
 * TranslateTask fetches a URL and joins the translated segments from the JSON reply. It stores the
 * message in the history database, appends it to the chat adapter and the static messages list,
 * and can speak it. Two TextToSpeech engines, one per side, share this fragment as their init
 * listener. The binding field doubles as a liveness flag: onDestroyView nulls it, and later work
 * checks it before touching views.
 */
package free.translate.all.language.voice.chat.translator.ui.conversation;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import app.chat.adapter.MessageAdapter;
import app.chat.model.ChatMessage;
import app.translate.task.ConversationLoader;
import app.model.LanguageItem;
import app.storage.HistoryDbHelper;
import app.storage.LanguagePrefs;
import ui.binding.ChatLayoutBinding;

import com.google.android.material.snackbar.Snackbar;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import free.translate.all.language.voice.chat.translator.chatui.ChatView;
import free.translate.all.language.voice.chat.translator.ui.SelectLanguageActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;

public class ConversationFragment extends Fragment
    implements TextToSpeech.OnInitListener,
    View.OnKeyListener,
    View.OnClickListener, ChatView.ChatViewListener{

  /**
   * The inflated layout root. Snackbars anchor to it, and onMessageLongClick gives it focus so
   * Back key events arrive in onKey.
   */
  public View rootView;
  /**
   * Speaks the "to" side: messages with which != 0 in speakMessage, which are RECEIVED messages
   * when clicked. The engine is built on a background thread in onCreateView, so it stays null
   * until that thread runs.
   */
  public TextToSpeech toTts;
  public TextToSpeech fromTts;

  /**
   * Results of setLanguage on each engine, written in onInit and after each translation. Until
   * then they hold 0, which equals TextToSpeech.LANG_AVAILABLE, so speakMessage does not reject a
   * side that has no result yet.
   */
  public int fromLangStatus;
  public int toLangStatus;
  public ChatLayoutBinding binding;
  /**
   * Static, so one flag is shared by every instance. It is true while the delete button is shown
   * after a long-press, and onKey only hides the button when it is set.
   */
  public static boolean popupShown;
  public AdManager adManager = new AdManager();
  public View emptyView;
  /**
   * Set by startSpeechRecognition to record which side the current recognition belongs to.
   */
  public boolean isRecordingFrom = false;
  public HistoryDbHelper database;
  /**
   * Registered in a field initializer because AndroidX requires result launchers to be registered
   * before the fragment is created. Only a RESULT_OK result that carries an Intent is handled; a
   * cancel or a null Intent is ignored.
   */
  public ActivityResultLauncher<Intent> speechLauncher = registerForActivityResult(
      new ActivityResultContracts.StartActivityForResult(),
      new ResultsCallback() {
        @Override
        public void onActivityResult(ActivityResult result) {
          if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            // With EXTRA_MAX_RESULTS set to 1 in startSpeechRecognition, this list holds the
            // recognizer's best match.
            ArrayList<String> text = result.getData()
                .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // Handler() binds to the current thread's looper, so the task runs on that thread 500
            // ms later. Passing the callback (this) rather than the fragment works because
            // ResultsCallback exposes the fragment through its field.
            new Handler().postDelayed(new app.translate.task.TranslateTask(this, text),
                500);
          }
        }
      });
  /**
   * Static list shared across instances. onClick scans it for selected messages, and onPostExecute
   * appends every new message to it alongside the adapter.
   */
  public static List<ChatMessage> messages;

  /**
   * The speech-result callback; the task it posts reaches the fragment through it.
   */
  public abstract class ResultsCallback implements ActivityResultCallback<ActivityResult> {
    /**
     * Captures the enclosing fragment, so whatever receives the callback object can reach the
     * fragment's fields.
     */
    public final ConversationFragment fragment = ConversationFragment.this;
  }
  /**
   * Both sides start as "en-IN" until onCreateView or refreshLanguages loads the saved codes.
   */
  public String fromLanguage = "en-IN";
  public String toLanguage = "en-IN";

  /**
   * The KEY_LANG extra tells the selector which side to edit: "KEY_LANG_FROM" when from is true,
   * otherwise "KEY_LANG_TO". It is started without a result, and onResume re-reads both languages
   * from preferences when the fragment returns.
   */
  public static void openLanguageSelector(ConversationFragment fragment, boolean from) {
    Intent intent = new Intent(fragment.getActivity(), SelectLanguageActivity.class);
    intent.putExtra("KEY_LANG", from ? "KEY_LANG_FROM" : "KEY_LANG_TO");
    fragment.startActivity(intent);
  }

  /**
   * which == 0 selects the from engine and its status; any other value selects the to engine.
   * Speech is refused only when the recorded setLanguage result says the data is missing or the
   * language is unsupported.
   */
  public void speakMessage(ChatMessage message, int which) {
    if ((which == 0 && fromLangStatus != TextToSpeech.LANG_MISSING_DATA && fromLangStatus
        != TextToSpeech.LANG_NOT_SUPPORTED)
        || (which != 0 && toLangStatus != TextToSpeech.LANG_MISSING_DATA
        && toLangStatus != TextToSpeech.LANG_NOT_SUPPORTED)) {
      // QUEUE_FLUSH drops whatever that engine is speaking or has queued, so a new click
      // interrupts the previous message on the same side.
      if (which == 0)
        fromTts.speak(message.textTranslate, TextToSpeech.QUEUE_FLUSH, null, null);
      else
        toTts.speak(message.textTranslate, TextToSpeech.QUEUE_FLUSH, null, null);
    } else {
      Snackbar.make(rootView, "This Language is not supported.", Snackbar.LENGTH_SHORT)
          .show();
    }
  }

  public void startSpeechRecognition(boolean isFrom) {
    isRecordingFrom = isFrom;
    // Recognition uses the side's current code field, which callers refresh from preferences just
    // before calling this method.
    String whichLanguage = isFrom ? fromLanguage : toLanguage;
    try {
      Intent intent = new Intent(android.speech.RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
      intent.putExtra(android.speech.RecognizerIntent.EXTRA_LANGUAGE_MODEL, android.speech.RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
      intent.putExtra(android.speech.RecognizerIntent.EXTRA_LANGUAGE, whichLanguage);
      intent.putExtra("android.speech.extra.EXTRA_ADDITIONAL_LANGUAGES", whichLanguage);
      // Only the best hypothesis is requested, so EXTRA_RESULTS in the launcher callback holds one
      // candidate.
      intent.putExtra(android.speech.RecognizerIntent.EXTRA_MAX_RESULTS, 1);
      intent.putExtra("calling_package", getActivity().getPackageName());
      // If no installed activity handles ACTION_RECOGNIZE_SPEECH, launch throws
      // ActivityNotFoundException and the catch opens a store listing instead.
      speechLauncher.launch(intent, null);
    } catch (ActivityNotFoundException e) {
      try {
        // The market: scheme needs a store app. When none is installed, the inner catch opens the
        // same listing as a web URL.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.googlequicksearchbox"));
        startActivity(intent);
      } catch (ActivityNotFoundException anfe) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.googlequicksearchbox"));
        startActivity(intent);
      }
    }
  }

  /**
   * Reads both saved languages and applies their codes to the recognition fields and their names
   * to the two labels. The TTS engines are not updated here; their languages are reapplied after
   * the next translation.
   */
  public final void refreshLanguages() {
    fromLanguage = LanguagePrefs.getLanguage(getActivity(), "KEY_LANG_FROM").code;
    toLanguage = LanguagePrefs.getLanguage(getActivity(), "KEY_LANG_TO").code;
    binding.sourceText.setText(LanguagePrefs.getLanguage(getActivity(), "KEY_LANG_FROM").name);
    binding.targetText.setText(LanguagePrefs.getLanguage(getActivity(), "KEY_LANG_TO").name);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Views are looked up by hand instead of inflating the binding class, and the binding is built
    // from the results.
    View root = inflater.inflate(R.layout.fragment_conversation, container, false);
    // Each required view is looked up in turn; a missing one is reported by its resource name.
    int id = R.id.ads_container;
    CardView adsContainer = root.findViewById(R.id.ads_container);
    if (adsContainer != null) {
      id = R.id.chat_view;
      ChatView chatView = root.findViewById(R.id.chat_view);
      if (chatView != null) {
        id = R.id.ivChange;
        RelativeLayout ivChange = root.findViewById(R.id.ivChange);
        if (ivChange != null) {
          id = R.id.ivDest;
          ImageView ivDest = root.findViewById(R.id.ivDest);
          if (ivDest != null) {
            id = R.id.ivRemove;
            ImageView ivRemove = root.findViewById(R.id.ivRemove);
            if (ivRemove != null) {
              id = R.id.ivSource;
              ImageView ivSource = root.findViewById(R.id.ivSource);
              if (ivSource != null) {
                id = R.id.ivVoiceLeft;
                ImageView ivVoiceLeft = root.findViewById(R.id.ivVoiceLeft);
                if (ivVoiceLeft != null) {
                  id = R.id.ivVoiceRight;
                  ImageView ivVoiceRight = root.findViewById(R.id.ivVoiceRight);
                  if (ivVoiceRight != null) {
                    id = R.id.llLanguage;
                    LinearLayout llLanguage = root.findViewById(R.id.llLanguage);
                    if (llLanguage != null) {
                      id = R.id.my_template;
                      FrameLayout myTemplate = root.findViewById(R.id.my_template);
                      if (myTemplate != null) {
                        id = R.id.rlLanguageLeft;
                        RelativeLayout rlLanguageLeft = root.findViewById(R.id.rlLanguageLeft);
                        if (rlLanguageLeft != null) {
                          id = R.id.rlLanguageRight;
                          RelativeLayout rlLanguageRight = root.findViewById(R.id.rlLanguageRight);
                          if (rlLanguageRight != null) {
                            id = R.id.rl_voice;
                            LinearLayout rlVoice = root.findViewById(R.id.rl_voice);
                            if (rlVoice != null) {
                              id = R.id.toolbar;
                              RelativeLayout toolbar = root.findViewById(R.id.toolbar);
                              if (toolbar != null) {
                                id = R.id.tvDest;
                                TextView tvDest = root.findViewById(R.id.tvDest);
                                if (tvDest != null) {
                                  id = R.id.tvSource;
                                  TextView tvSource = root.findViewById(R.id.tvSource);
                                  if (tvSource != null) {
                                    // From here on, binding is non-null until onDestroyView, which
                                    // is what the background thread and onPostExecute check.
                                    binding = new ChatLayoutBinding((ConstraintLayout) root, adsContainer, chatView, ivChange, ivDest, ivRemove, ivSource, ivVoiceLeft, ivVoiceRight, llLanguage, myTemplate, rlLanguageLeft, rlLanguageRight, rlVoice, toolbar, tvDest, tvSource);
                                    rootView = root;
                                    database = new HistoryDbHelper(getActivity());
                                    // Both engines are created off the main thread. Each reports
                                    // to onInit, which may therefore run for one engine before the
                                    // other exists.
                                    Thread thread = new Thread(
                                        new Runnable() {
                                          @Override
                                          public void run() {
                                            toTts = new TextToSpeech(getActivity(),
                                                ConversationFragment.this);
                                            fromTts = new TextToSpeech(getActivity(),
                                                ConversationFragment.this);
                                            // onDestroyView ran before the engines existed, so
                                            // they are released here.
                                            if (binding == null) {
                                              toTts.shutdown();
                                              fromTts.shutdown();
                                            }
                                          }
                                        });
                                    thread.start();
                                    chatView.setClickChatViewListener(this);
                                    chatView.setOnSentMessageListener(
                                        new ChatView.OnSentMessageListener() {});
                                    // Loads the saved codes now, because onInit, which may run
                                    // soon after the engines are created, applies them.
                                    fromLanguage = LanguagePrefs.getLanguage(getActivity(), "KEY_LANG_FROM").code;
                                    toLanguage = LanguagePrefs.getLanguage(getActivity(), "KEY_LANG_TO").code;
                                    binding.fromMicButton.setOnClickListener(new View.OnClickListener() {
                                      @Override public void onClick(View v) {
                                        // From API 23, RECORD_AUDIO is a runtime permission, so
                                        // recognition waits for Dexter's result. On older releases
                                        // it was granted at install, and recognition starts at
                                        // once after re-reading the code.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                          requestSpeechPermission("1", true);
                                        }else {
                                          fromLanguage = LanguagePrefs.getLanguage(getActivity(), "KEY_LANG_FROM").code;
                                          startSpeechRecognition(true);
                                        }
                                      }
                                    });
                                    binding.toMicButton.setOnClickListener(new View.OnClickListener() {
                                      @Override public void onClick(View v) {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                          requestSpeechPermission("1", false);
                                        }else {
                                          toLanguage = LanguagePrefs.getLanguage(getActivity(), "KEY_LANG_TO").code;
                                          startSpeechRecognition(false);
                                        }

                                      }
                                    });
                                    binding.sourceContainer.setOnClickListener(new View.OnClickListener() {
                                      @Override public void onClick(View v) {
                                        openLanguageSelector(ConversationFragment.this, true);
                                      }
                                    });
                                    binding.targetContainer.setOnClickListener(new View.OnClickListener() {
                                      @Override public void onClick(View v) {
                                        openLanguageSelector(ConversationFragment.this, false);
                                      }
                                    });
                                    // Swapping clears both the visible list and the stored
                                    // conversation before exchanging the two saved languages. The
                                    // from language is read into temp first because the next save
                                    // overwrites KEY_LANG_FROM.
                                    binding.swapButton.setOnClickListener(new View.OnClickListener() {
                                      @Override public void onClick(View v) {
                                        MessageAdapter adapter = chatView.messageAdapter;
                                        adapter.messages.clear();
                                        adapter.notifyDataSetChanged();
                                        database.clearConversation();
                                        LanguageItem temp = LanguagePrefs.getLanguage(getActivity(),
                                            "KEY_LANG_FROM");
                                        LanguagePrefs.saveLanguage(getActivity(), "KEY_LANG_FROM",
                                            LanguagePrefs.getLanguage(getActivity(),
                                                "KEY_LANG_TO"));
                                        LanguagePrefs.saveLanguage(getActivity(), "KEY_LANG_TO", temp);
                                        // Pushes the swapped codes into the fields and the swapped
                                        // names into the labels.
                                        refreshLanguages();
                                      }
                                    });
                                    binding.removeButton.setOnClickListener(this);
                                    // The card is the placeholder that onPostExecute hides once a
                                    // message exists.
                                    emptyView = binding.card;
                                    adManager.loadNativeAd(getActivity(),binding.contentFrame);
                                    return root;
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
    // id holds the last view looked up before the failure. For example, if ivDest is missing, the
    // loop stopped after setting id to R.id.ivDest, and the exception names that resource.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public void onDestroyView() {
    // Each engine is stopped before shutdown so that any speech in progress ends first. A null
    // check covers the case where the creating thread has not run yet.
    if (toTts != null) {
      toTts.stop();
      toTts.shutdown();
    }
    if (fromTts != null) {
      fromTts.stop();
      fromTts.shutdown();
    }
    super.onDestroyView();
    // Nulling the binding after the engines are released tells the TTS thread and any pending
    // TranslateTask that the view is gone.
    binding = null;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every return, including from the language selector, so changed languages show
    // immediately.
    refreshLanguages();
    binding.removeButton.setVisibility(View.GONE);
    popupShown = false;

    // The saved conversation is reloaded on a background thread each time the fragment resumes.
    new Thread(
        new ConversationLoader(this)).start();
  }

  @Override
  public void onClick(View view) {
    // This listener is registered only on removeButton, whose ID is ivRemove, so other views are
    // ignored.
    if (view.getId() == R.id.ivRemove) {

      for (int i = messages.size() - 1; i >= 0; i--) {
        ChatMessage message = messages.get(i);
        if (message.selected) {
          // Selected messages are deleted from the Conversation table one by one, matching the id
          // string assigned from insertMessage in onPostExecute. The in-memory lists are left as
          // they are and refreshed by the reload below.
          database.getWritableDatabase().delete("Conversation", "id=" + message.id, null);
        }
      }
      new Thread(
          new ConversationLoader(this)).start();

      binding.removeButton.setVisibility(View.GONE);
      popupShown = false;
    }
  }

  /**
   * Recognition starts only when every listed permission is granted and the request code is "1". A
   * denial ends the flow without a message. The language code is re-read from preferences before
   * recognition so the latest choice is used.
   * From Android 13 on, storage permissions are always denied, so only the microphone is asked for.
   */
  public void requestSpeechPermission(String requestCode, boolean isFrom){
    // Dexter reports once for the whole set, so one denied entry fails areAllPermissionsGranted.
    // From API 33 (TIRAMISU) the array holds only RECORD_AUDIO; below that it also lists both
    // storage permissions.
    Dexter.withActivity(getActivity())
        .withPermissions(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ? new String[] {Manifest.permission.RECORD_AUDIO} : new String[] {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO})
        .withListener(new MultiplePermissionsListener() {
          @Override public void onPermissionsChecked(MultiplePermissionsReport report) {
            // check if all permissions are granted
            if (report.areAllPermissionsGranted()) {
              if(requestCode.equals("1")){
                if(isFrom){
                  fromLanguage = LanguagePrefs.getLanguage(getActivity(), "KEY_LANG_FROM").code;
                }else {
                  toLanguage = LanguagePrefs.getLanguage(getActivity(), "KEY_LANG_TO").code;
                }
                startSpeechRecognition(isFrom);
              }
            }

          }

          @Override
          public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
            // Continues straight to the system dialog instead of showing a rationale first.
            token.continuePermissionRequest();
          }
        }).check();
  }

  /**
   * Runs for each engine that finishes initializing. Every run sets the language on whichever
   * engines already exist and records their results for speakMessage; the status argument is not
   * read.
   */
  @Override
  public void onInit(int status) {
    if (toTts != null)
      toLangStatus = toTts.setLanguage(Locale.forLanguageTag(toLanguage));
    if (fromTts != null)
      fromLangStatus = fromTts.setLanguage(Locale.forLanguageTag(fromLanguage));
  }

  @Override
  public void onMessageClick(ChatMessage message) {
    // Maps SENT messages to the from engine (0) and RECEIVED ones to the to engine (1), the same
    // mapping onPostExecute uses for auto-speak.
    speakMessage(message, message.sender == ChatMessage.Sender.SENT ? 0 : 1);
  }

  /**
   * The long-pressed message has been selected or unselected by the ChatView; the delete button
   * shows, and Back (onKey) hides it again.
   */
  @Override
  public void onMessageLongClick(ChatMessage message) {
    binding.removeButton.setVisibility(View.VISIBLE);
    popupShown = true;
    // Touch-mode focus lets the root view hold focus while the user is touching the screen, so the
    // Back key reaches onKey without a hardware keyboard.
    rootView.setFocusableInTouchMode(true);
    rootView.requestFocus();
    rootView.setOnKeyListener(this);
  }

  @Override
  public boolean onKey(View view, int i, KeyEvent keyEvent) {
    // Only the key release is handled, so one Back press acts once rather than on both down and
    // up.
    if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
      if (i == KeyEvent.KEYCODE_BACK) {
        if (popupShown) {
          binding.removeButton.setVisibility(View.GONE);
          popupShown = false;
        }
      }
    }
    // Returning false leaves the event unconsumed, so Back also keeps its normal behaviour after
    // the button is hidden.
    return false;
  }

  /**
   * Inner non-static task, so it uses the fragment's binding, database and engines directly.
   * received picks the side: true makes a RECEIVED message spoken by the to engine, and false
   * makes a SENT message spoken by the from engine.
   */
  public class TranslateTask extends AsyncTask<String, Void, String> {

    public boolean received;
    public String text;

    public TranslateTask(boolean received, String text) {
      this.received = received;
      this.text = text;
    }

    @Override
    public void onPreExecute() {
      super.onPreExecute();
    }

    @Override
    public String doInBackground(String... urls) {
      StringBuilder result = new StringBuilder();
      HttpClient http = new DefaultHttpClient();
      try {
        // Only the first URL argument is fetched; any others are ignored.
        HttpResponse response = http.execute(new HttpGet(urls[0]));
        // Any status other than 200 returns an empty string. onPostExecute cannot parse that, so
        // no message is added and the snackbar is shown.
        if (response.getStatusLine().getStatusCode() == 200) {
          HttpEntity entity = response.getEntity();
          InputStream inputStream = entity.getContent();
          BufferedReader reader = new BufferedReader(
              new InputStreamReader(inputStream));
          String line;
          while ((line = reader.readLine()) != null) {
            result.append(line);
          }
          inputStream.close();
        }
      } catch (Exception e) {
        // Any failure, network or stream, appends the sentinel ["ERROR"], which onPostExecute
        // checks before parsing.
        result.append("[\"ERROR\"]");
      } finally {
        // Shutting the client down also closes a connection that an error left open.
        http.getConnectionManager().shutdown();
      }
      return result.toString();
    }

    @Override
    public void onPostExecute(String json) {
      if (json.equals("[\"ERROR\"]")) {
        // Nothing is shown once the view is gone, since the snackbar needs it on screen.
        if (binding != null)
          Snackbar.make(rootView, "Network Error, Please Check Your Internet.",
              Snackbar.LENGTH_SHORT).show();
      } else {
        try {
          String text2 = "";
          JSONArray jsonarray = new JSONArray(json);
          // The reply's first element is an array of segments, and the first string of each
          // segment is concatenated. For example, [[["Hola",…],[" mundo",…]]] gives "Hola mundo".
          for (int i = 0; i < jsonarray.getJSONArray(0).length(); i++) {
            text2 += jsonarray.getJSONArray(0).getJSONArray(i).getString(0);
          }
          if (received) {
            ChatMessage message = new ChatMessage(text2,
                System.currentTimeMillis(), ChatMessage.Sender.RECEIVED, text);
            // The database row ID becomes the message's id as a string, and onClick later deletes
            // by that value.
            message.id = "" + database.insertMessage(message);
            MessageAdapter adapter = binding.chatView.messageAdapter;
            adapter.messages.add(message);
            adapter.notifyDataSetChanged();
            messages.add(message);
            if (!messages.isEmpty())
              emptyView.setVisibility(View.GONE);
            // Auto-speak follows a saved preference and uses the same side mapping as
            // onMessageClick.
            if(LanguagePrefs.isEnabled(getActivity(), "KEY_AUTO_SPEAK_CONVERSATION"))
              speakMessage(message, 1);
          } else {
            ChatMessage message = new ChatMessage(text2,
                System.currentTimeMillis(), ChatMessage.Sender.SENT, text);
            message.id = "" + database.insertMessage(message);
            MessageAdapter adapter = binding.chatView.messageAdapter;
            adapter.messages.add(message);
            adapter.notifyDataSetChanged();
            messages.add(message);
            if (!messages.isEmpty())
              emptyView.setVisibility(View.GONE);
            if(LanguagePrefs.isEnabled(getActivity(), "KEY_AUTO_SPEAK_CONVERSATION"))
              speakMessage(message, 0);
          }
          // Reapplies the current language codes to both engines, so a language changed since
          // onInit is used for speech and speakMessage sees the new status.
          toLangStatus = toTts.setLanguage(Locale.forLanguageTag(toLanguage));
          fromLangStatus = fromTts.setLanguage(Locale.forLanguageTag(fromLanguage));
        } catch (Exception e) {
          // A reply that does not parse is reported like a failed request while the view is shown.
          if (binding != null)
            Snackbar.make(rootView, "Network Error, Please Check Your Internet.",
                Snackbar.LENGTH_SHORT).show();
        }
      }
    }

  }

}
