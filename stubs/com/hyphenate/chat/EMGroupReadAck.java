// Stand-in for the Hyphenate (Easemob) IM SDK, written for this project from its callers; not the vendor's code.
package com.hyphenate.chat;

/** A group member's read receipt for a group message; no group receipts are made here. */
public class EMGroupReadAck {
}
