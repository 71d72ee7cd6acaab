package com.imageloader;

/**
 * Loads images for the screens. LiveStreamingActivity holds one and calls nothing on it yet.
 */
public class ImageLoader {
}
