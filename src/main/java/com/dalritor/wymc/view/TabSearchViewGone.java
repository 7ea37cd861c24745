/*
 * Slides a view upward out of sight by moving its top margin from 0 to minus its height. The
 * constructor posts a LOAD message for 300 ms later; the handler then starts DismissThread, which
 * sends 31 DISMISS messages about 5 ms apart, applied by setMargin on the handler's thread.
 */
package com.dalritor.wymc.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

public class TabSearchViewGone {
	private View view;
	
	private final int LOAD = 100;
	private final int DISMISS = 101;
	
	
	public TabSearchViewGone(View view) {
		this.view = view;
		Message msg = Message.obtain();
		msg.what = LOAD;
		handler.sendMessageDelayed(msg, 300);
	}
	
	
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOAD:
				new Thread(new DismissThread()).start();
				break;
			case DISMISS:
				setMargin(msg.arg1);
				break;
			}

		}

	};
	
	
	protected void setMargin(int margin) {
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view
				.getLayoutParams();
		// The margin counts down from the height to 0, so with a height of 95 the top margin moves
		// from 0 to -95.
		layoutParams.topMargin = margin - view.getHeight();
		view.setLayoutParams(layoutParams);
	}


	private class DismissThread implements Runnable{
		
		private final int COUNT = 30;
		private int margin;
		private final int deltaMargin;
		public DismissThread() {
			margin = view.getHeight();
			// Integer division: a height of 95 gives a step of 3 and margins 95, 92, … 8, then a
			// forced 0.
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
				msg.what = DISMISS;
				msg.arg1 = newTopMargin;
				handler.sendMessage(msg);
			}
		}
		
	}

}
