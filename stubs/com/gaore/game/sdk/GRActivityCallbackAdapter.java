// Stand-in for the host SDK's Activity callback (a host program, not rebuilt): the game's Activity
// forwards its lifecycle here.
package com.gaore.game.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public class GRActivityCallbackAdapter {
	public void onConfigurationChanged(Configuration newConfig) {
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public void onDestroy() {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onBackPressed() {
	}

	public void onStart() {
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onStop() {
	}

	public void onRestart() {
	}
}
