package pl.droidsonroids.gif;

/** Stand-in for android-gif-drawable (AnimationListener): called at the end of each loop of the animation. */
public interface AnimationListener {
    void onAnimationCompleted(int loopNumber);
}
