/*
 * Holds final references to the main screen's ConstraintLayout root and its bottom navigation bar,
 * set once in the constructor.
 */
package ui.binding;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class MainLayoutBinding {
  public final ConstraintLayout rootView;

  public final BottomNavigationView bottomNavigation;

  public MainLayoutBinding(ConstraintLayout rootView,
      ConstraintLayout contentFrame,
      BottomNavigationView bottomNavigation) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
  }
}
