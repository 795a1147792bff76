/*
 * Stand-in for the image slider library (com.daimajia.slider.library), which no registry here
 * serves: only the members that the app calls, written from its callers.
 */
package com.daimajia.slider.library.Animations;

/**
 * Accepted by SliderLayout.setCustomAnimation; this stand-in shows captions without animating.
 */
public class DescriptionAnimation {
}
