/*
 * Response handler for android-async-http that routes both outcomes of a request into one handle
 * method together with the TaskModel that started it. handle prints any response body as UTF-8
 * text, then acts on the task id: 4 fetches MainActivity through this package's ActivityManager
 * and calls refresh(0) on it, 3 looks up the MoreFragment through FragmentUtil, and other ids do
 * nothing.
 */
package cn.mivarex.easynurse.util;

import cn.mivarex.easynurse.activity.MainActivity;
import cn.mivarex.easynurse.base.BaseActivity;
import cn.mivarex.easynurse.fragment.MoreFragment;
import cn.mivarex.easynurse.model.TaskModel;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;

public class MyAsyncHttpResponseHandler extends AsyncHttpResponseHandler{
	    //调用处理方法的任务模型
	    private TaskModel model;
	    
	    
	    /**
	     * Package-private; model must not be null, since handle reads its task id.
	     */
	    MyAsyncHttpResponseHandler(TaskModel model) {
	        this.model = model;
	    }
	    
	    
	    @Override
	    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
	        handle(true, model, statusCode, headers, responseBody, null);
	    }
	    
	    @Override
	    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
	                          Throwable error) {
	        handle(false, model, statusCode, headers, responseBody, error);
	    }

	    
	    private void handle(boolean status, TaskModel model, int statusCode, Header[] headers,
                byte[] responseBody, Throwable error) {
	    	if (responseBody != null) {
	    		try {
					// UTF-8 is a charset every Java platform must support, so the catch is not
					// reached in practice.
					String str = new String(responseBody,"utf-8");
					System.out.println(str);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
	    	}
	    	
	    	switch (model.getTaskId()) {

	        case 4:
	            BaseActivity activity = ActivityManager.getInstance().getActivity(MainActivity.class);
	            activity.refresh(0);
	            break;
	            
	        
	        case 3:
	            FragmentUtil fu = FragmentUtil.getInstance();
	            fu.getFragment(MoreFragment.class);

	            break;
	            
	        
	        default:

	            break;
	    }

    }
}
