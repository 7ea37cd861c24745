/*
 * Slides a view back into place by moving its top margin from minus its height to 0. The
 * constructor posts a LOAD message for 300 ms later; the handler then starts ShowThread, which
 * sends 31 SHOW messages about 5 ms apart, and each one is applied by setMargin on the handler's
 * thread.
 */
package com.dalritor.wymc.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

public class TabSearchViewCome {
	
	private final int LOAD = 100;
	private final int SHOW = 101;
	
	private View view;
	
	public TabSearchViewCome(View view) {
		this.view = view;
		Message msg = Message.obtain();
		msg.what = LOAD;
		handler.sendMessageDelayed(msg, 300);
	}
	
	
	
	/**
	 * Created without a Looper argument, so it is bound to the thread that builds this object, and
	 * setMargin runs there.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOAD:
				// ShowThread is built here on the main thread, where the height is read. The
				// worker thread only sleeps and posts margins back to this handler.
				new Thread(new ShowThread()).start();
				break;
			case SHOW:
				setMargin(msg.arg1);
				break;
			}

		}

	};
	
	/**
	 * The view's parent must give it MarginLayoutParams; a margin of 95 gives a top margin of -95
	 * and a margin of 0 restores 0.
	 */
	protected void setMargin(int margin) {
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view
				.getLayoutParams();
		layoutParams.topMargin = -margin;
		view.setLayoutParams(layoutParams);
	}
	
	private class ShowThread implements Runnable{
		
		private final int COUNT = 30;
		private int margin;
		private final int deltaMargin;
		public ShowThread() {
			margin = view.getHeight();
			// Integer division: a height of 95 gives a step of 3, so the margins run 95, 92, … 8,
			// and the last step is forced to 0.
			deltaMargin = margin / COUNT;
		}

		@Override
		public void run() {
			for(int i=0;i<=COUNT;i++){
				int newTopMargin;
				if(i == COUNT){
					newTopMargin = 0;
				}else {
					newTopMargin = margin - deltaMargin * i;
					try {
						Thread.sleep(5);
					} catch (InterruptedException e) {}
				}
				
				Message msg = Message.obtain();
				msg.what = SHOW;
				msg.arg1 = newTopMargin;
				handler.sendMessage(msg);
			}
		}
		
	}

}
