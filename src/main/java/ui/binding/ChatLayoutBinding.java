/*
 * Holds typed references to the views of a translation chat screen, with a CardView and a ChatView
 * under a ConstraintLayout root. The references are assigned once in the constructor and exposed
 * as final fields, so callers reach each view without repeated findViewById lookups.
 */
package ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import free.translate.all.language.voice.chat.translator.chatui.ChatView;

public final class ChatLayoutBinding {
  public final ConstraintLayout rootView;

  public final CardView card;

  public final ChatView chatView;

  public final RelativeLayout swapButton;

  public final ImageView removeButton;

  public final ImageView fromMicButton;

  public final ImageView toMicButton;

  public final FrameLayout contentFrame;

  public final RelativeLayout sourceContainer;

  public final RelativeLayout targetContainer;

  public final TextView sourceText;

  public final TextView targetText;

  /**
   * Arguments bind by position, and many neighbouring parameters share a type (ImageView,
   * RelativeLayout, TextView), so the compiler cannot catch swapped arguments. Note that
   * targetText comes before sourceText here, although the fields list them the other way round.
   */
  public ChatLayoutBinding(ConstraintLayout rootView, CardView card,
      ChatView chatView, RelativeLayout swapButton, ImageView ivDest,
      ImageView removeButton, ImageView ivSource, ImageView fromMicButton,
      ImageView toMicButton, LinearLayout contentLayout,
      FrameLayout contentFrame, RelativeLayout sourceContainer,
      RelativeLayout targetContainer, LinearLayout actionsLayout,
      RelativeLayout bottomBar, TextView targetText,
      TextView sourceText) {
    this.rootView = rootView;
    this.card = card;
    this.chatView = chatView;
    this.swapButton = swapButton;
    this.removeButton = removeButton;
    this.fromMicButton = fromMicButton;
    this.toMicButton = toMicButton;
    this.contentFrame = contentFrame;
    this.sourceContainer = sourceContainer;
    this.targetContainer = targetContainer;
    this.sourceText = sourceText;
    this.targetText = targetText;
  }
}
