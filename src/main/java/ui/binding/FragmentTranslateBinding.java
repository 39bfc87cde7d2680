/*
 * Bundles the translate screen's views into one immutable object built by a single constructor
 * call. Each field is assigned once there and cannot be repointed, so a newly inflated layout
 * needs a new instance.
 */
package ui.binding;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Final references to the views of the translate screen, stored as passed.
 */
public final class FragmentTranslateBinding {
  public final ConstraintLayout rootView;

  public final ImageView shareButton;

  public final ImageView speechButton;

  public final ImageView micButton;

  public final ImageView translateButton;

  public final ImageView clearAllButton;

  public final ImageView copyButton;

  public final ImageView copyResultButton;

  /**
   * The swap control is a RelativeLayout rather than an ImageView, so its click target is the
   * whole container.
   */
  public final RelativeLayout swapButton;

  public final ImageView settingsButton;

  public final ImageView starButton;

  public final ImageView speakSourceButton;

  public final ImageView speakDestButton;

  public final EditText sourceText;

  /**
   * The result is an EditText like the source, not a plain TextView.
   */
  public final EditText resultText;

  public final RelativeLayout langFromLayout;

  public final RelativeLayout langToLayout;

  public final TextView tvSource;

  public final TextView tvDest;

  /**
   * A FrameLayout container, unlike the image and text fields around it.
   */
  public final FrameLayout myTemplate;

  public final CardView resultCard;

  /**
   * Arguments are positional and many share a type. A swapped pair such as speakDestButton and
   * speakSourceButton, or tvDest and tvSource, still compiles but wires the wrong view. Their
   * order here also differs from the order of the fields.
   */
  public FragmentTranslateBinding(ConstraintLayout rootView, CardView adsContainer,
      ImageView clearAllButton, ImageView copyButton, ImageView copyResultButton,
      RelativeLayout swapButton, ImageView ivDest, ImageView settingsButton, ImageView ivSource,
      ImageView speakDestButton, ImageView speakSourceButton, ImageView starButton,
      ImageView translateButton, ImageView micButton, ImageView speechButton,
      FrameLayout myTemplate, EditText sourceText, EditText resultText,
      RelativeLayout editDestLayout, RelativeLayout editSourceLayout,
      RelativeLayout langFromLayout, RelativeLayout langToLayout, ImageView shareButton,
      TextView tvDest, TextView tvSource, CardView resultCard) {
    this.rootView = rootView;
    this.shareButton = shareButton;
    this.speechButton = speechButton;
    this.micButton = micButton;
    this.translateButton = translateButton;
    this.clearAllButton = clearAllButton;
    this.copyButton = copyButton;
    this.copyResultButton = copyResultButton;
    this.swapButton = swapButton;
    this.settingsButton = settingsButton;
    this.starButton = starButton;
    this.speakSourceButton = speakSourceButton;
    this.speakDestButton = speakDestButton;
    this.sourceText = sourceText;
    this.resultText = resultText;
    this.langFromLayout = langFromLayout;
    this.langToLayout = langToLayout;
    this.tvSource = tvSource;
    this.tvDest = tvDest;
    this.myTemplate = myTemplate;
    this.resultCard = resultCard;
  }
}
