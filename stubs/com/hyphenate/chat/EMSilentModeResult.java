// Stand-in for the Hyphenate (Easemob) IM SDK, written for this project from its callers; not the vendor's code.
package com.hyphenate.chat;

/** Do-not-disturb settings: none are set here, so every message notifies. */
public class EMSilentModeResult {
}
