package fr.beldelin.wear.watch.framework;

/**
 * Handed through the painter to the interactive areas it builds.
 */
public interface PathGiver {
}
