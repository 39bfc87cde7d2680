package ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import free.translate.all.language.voice.chat.translator.chatui.ChatView;

/**
 * Fixed set of view references for the chat screen. Every field is final and assigned once in the
 * constructor, so a binding cannot be pointed at other views later.
 */
public final class ChatLayoutBinding {
  public final ConstraintLayout rootView;

  public final CardView card;

  public final ChatView chatView;

  public final RelativeLayout header;

  public final ImageView speakButton;

  public final ImageView swapButton;

  public final ImageView copyButton;

  public final FrameLayout contentFrame;

  public final RelativeLayout sourceContainer;

  public final RelativeLayout targetContainer;

  public final TextView sourceText;

  public final TextView targetText;

  /**
   * Views are stored exactly as passed. A null view stays null and only fails when a caller
   * dereferences it.
   */
  public ChatLayoutBinding(ConstraintLayout rootView, CardView card,
      ChatView chatView, RelativeLayout header, ImageView backButton,
      ImageView speakButton, ImageView title, ImageView swapButton,
      ImageView copyButton, LinearLayout contentLayout,
      FrameLayout contentFrame, RelativeLayout sourceContainer,
      RelativeLayout targetContainer, LinearLayout actionsLayout,
      RelativeLayout bottomBar, TextView sourceText,
      TextView targetText) {
    this.rootView = rootView;
    this.card = card;
    this.chatView = chatView;
    this.header = header;
    this.speakButton = speakButton;
    this.swapButton = swapButton;
    this.copyButton = copyButton;
    this.contentFrame = contentFrame;
    this.sourceContainer = sourceContainer;
    this.targetContainer = targetContainer;
    this.sourceText = sourceText;
    this.targetText = targetText;
  }
}
