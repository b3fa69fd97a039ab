package com.aldanor.app.model;

/**
 * Base of the models whose pictures the bindings load (their images go through the static
 * binding adapters, e.g. NearbyActivityAdapter.loadImage); it holds no fields so that Gson sees
 * only the subclasses' own.
 */
public class ImageLoadAdapter {
}
