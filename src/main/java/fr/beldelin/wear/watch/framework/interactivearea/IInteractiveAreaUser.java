package fr.beldelin.wear.watch.framework.interactivearea;

/** Hosts the interactive areas: the watch engine, or the phone's view. */
public interface IInteractiveAreaUser {
    void computeWatchFaceStyle();
}
