/*
 * Fans activity lifecycle callbacks out to registered listeners. One instance, created on first
 * request, holds a list, and each overridden callback forwards its arguments to every listener in
 * registration order.
 */
package rentebex.handler;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import rentebex.interfaces.ActivityLifeCycle;

public class ActivityLifeCycleHandler implements ActivityLifeCycle{
	private static ActivityLifeCycleHandler _handler;
	private List<ActivityLifeCycle> _list = new ArrayList<ActivityLifeCycle>();
	/**
	 * Created on first call; later calls return the same object, so listeners added through any
	 * caller share one list.
	 */
	public static ActivityLifeCycleHandler getInstance() {
		if(ActivityLifeCycleHandler._handler == null) 
			ActivityLifeCycleHandler._handler = new ActivityLifeCycleHandler();
		return ActivityLifeCycleHandler._handler;
	}
	/**
	 * There is no duplicate check: a listener added twice receives each callback twice. Listeners
	 * must not be added during a dispatch, because the enhanced for loop over an ArrayList would
	 * throw ConcurrentModificationException.
	 */
	public void addActivityLifeCycle(ActivityLifeCycle activityLifeCycle) {
		this._list.add(activityLifeCycle);
	}
	@Override
	public void onResume() {
		for(ActivityLifeCycle al : this._list) {
			al.onResume(); 
		}
		
	}

	@Override
	public void onPause() {
		for(ActivityLifeCycle al : this._list) {
			al.onPause();
		}
	}

	@Override
	public void onDestroy() {
		for(ActivityLifeCycle al : this._list) {
			al.onDestroy();
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		for(ActivityLifeCycle al : this._list) {
			al.onNewIntent(intent);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		for(ActivityLifeCycle al : this._list) {
			al.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onStart() {
		for(ActivityLifeCycle al : this._list) {
			al.onStart();
		}
	}

	@Override
	public void onStop() {
		for(ActivityLifeCycle al : this._list) {
			al.onStop();
		}
	}
	@Override
	public void onRestart() {
		for(ActivityLifeCycle al : this._list) {
			al.onRestart();
		}
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		for(ActivityLifeCycle al : this._list) {
			al.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
}
