/*
 * Singleton wrapper around the project's AlertDialog and Alert classes that builds edit,
 * scroll-text and list dialogs on Utils.getContext() and forwards button clicks to an optional
 * DialogListener. getInstance returns null until initAppliction has created the instance, so
 * callers must initialise it first. In every button handler here the listener runs before the
 * dialog is dismissed, so onSure receives a dialog that is still open.
 */
package rentebex.handler;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import java.util.ArrayList;

import rentebex.activitys.AlertDialog;
import rentebex.dialog.Alert;
import rentebex.listeners.DialogListener;
import rentebex.utils.Utils;

public class DialogHandler {
	 
	public int  authenticationAge=20;
	
    private static DialogHandler mAlertDialogHandler;  
    /**
     * Static flag that showLogList sets when it opens a log list; only that dialog's
     * positive-button handler clears it.
     */
    public static Boolean isShowBtuList=false;
    public static DialogHandler getInstance() {  
        return mAlertDialogHandler;  
    }
    
    /**
     * Creates the singleton once; repeated calls keep the first instance.
     */
    public static void initAppliction(){
    	if(mAlertDialogHandler == null)  {  
            mAlertDialogHandler = new DialogHandler();  
        }
    }
    

    
    /**
     * Edit dialog: the positive button passes the dialog itself to onSure, and the negative button
     * calls onChannel. With a null listener, both buttons just close the dialog.
     */
    public AlertDialog showEditDialog(String title,String hint,String okBtn,String cancelBtn, DialogListener  listener){
    	final DialogListener _listener=listener;
    	final String _tittle=title;  
    	final String _hint=hint;
    	final String _okBtn=okBtn;
    	final String _cancelBtn=cancelBtn;
    	final AlertDialog dialog=new AlertDialog(Utils.getContext()).builder();
    	dialog.setGone().setTitle(_tittle).setEdit(_hint)
		.setPositiveButton(_okBtn, new OnClickListener() {
			@Override
			public void onClick(View v) {
                    if(_listener!=null)
                            _listener.onSure(dialog);
					dialog.dismiss();
				
			}
		}).setNegativeButton(_cancelBtn, new OnClickListener() {
			@Override
			public void onClick(View v) {
                if(_listener!=null)
                        _listener.onChannel();
				dialog.dismiss();
			}
		}).show();
    	
    	// Returned while still showing, so the caller keeps a handle on the open dialog.
    	return dialog;
    }


    /**
     * Same as the other showEditDialog, except the style int is turned into a string (2 becomes
     * "2") and passed to builder(String) as the view id.
     */
    public AlertDialog showEditDialog(String title,String hint,String okBtn,String cancelBtn,int style, DialogListener  listener)
    {
        String _viewid=String.valueOf(style);
        final DialogListener _listener=listener;
        final String _tittle=title;
        final String _hint=hint;
        final String _okBtn=okBtn;
        final String _cancelBtn=cancelBtn;
        final AlertDialog dialog=new AlertDialog(Utils.getContext()).builder(_viewid);
        dialog.setGone().setTitle(_tittle).setEdit(_hint)
                .setPositiveButton(_okBtn, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(_listener!=null)
                            _listener.onSure(dialog);
                        dialog.dismiss();

                    }
                }).setNegativeButton(_cancelBtn, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(_listener!=null)
                    _listener.onChannel();
                dialog.dismiss();
            }
        }).show();

        return dialog;
    }

    /**
     * Plain title-and-message alert handed to Alert.show, with no listener involved.
     */
    public void showDialog(String title, String message){
    	final String _tittle=title;
    	final String _message=message;

    	Alert.show(_tittle, _message);
    }



	 
	  public void showScrollviewDialog(String title,String msg,String okButton, String cancelButton,
              DialogListener  listener) {
              final DialogListener _listener=listener;
              final String _tittle=title;  
              final String _msg=msg;
              final String _okButton=okButton;
              final String _cancelButton=cancelButton;
              // Built with agreement() instead of builder(), and the message is set through
              // setScrollviewMsg.
              final AlertDialog alertDialog= new AlertDialog(Utils.getContext()).agreement();
              alertDialog.setGone()
                  .setTitle(_tittle)
                  .setScrollviewMsg(_msg)
                  .setNegativeButton(_cancelButton, new OnClickListener() {
                      @Override
                      public void onClick(View v) {
                  	    if(_listener!=null)
                  	    _listener.onChannel();
                          alertDialog.dismiss();
                      }
                  })
                  .setPositiveButton(_okButton, new OnClickListener() {
                      @Override
                      public void onClick(View v) {
                  	 
                  		   if(_listener!=null)
                               _listener.onSure(alertDialog);
                        
                              alertDialog.dismiss();   
                      }
                  })
                  .show();
	}



    /**
     * Shortcut using the "确定" button text and no listener.
     */
    public void showDialog(String title, ArrayList<String> msgArrayList){
        showDialog(Utils.getContext(),title,msgArrayList,"确定",null);
    }

    public void showDialog(String title, ArrayList<String> msgArrayList,String okBtn, DialogListener  listener){
        showDialog(Utils.getContext(),title,msgArrayList,okBtn,listener);
    }
    
    /**
     * List dialog with a single positive button. The list goes to setListView, and the dialog is
     * created on Utils.getContext().
     */
    public void showDialog(Context context,String title, ArrayList<String> msgArrayList,String okBtn, DialogListener  listener){
    	
    	final DialogListener _listener=listener;
        final String _tittle=title;
        final ArrayList<String> _msg=msgArrayList;
        final AlertDialog dialog=new AlertDialog(Utils.getContext());
        dialog.builder()
        .setListView(_msg).setTitle(_tittle)
		.setPositiveButton(okBtn, new OnClickListener() {
			@Override
			public void onClick(View v) {
                    if(_listener!=null)
                            _listener.onSure(dialog);
					dialog.dismiss();
				
			}
		});
		
		dialog.show();
    	
    }




    public void showLogList(String title, ArrayList<String> msgArrayList){
        showLogList(Utils.getContext(),title,msgArrayList,"确定",null);
    }

    /**
     * Same layout as the list form of showDialog, but it also raises isShowBtuList until the
     * positive button is pressed.
     */
    public void showLogList(Context context,String title, ArrayList<String> msgArrayList,String okBtn, DialogListener  listener){
        isShowBtuList=true;
        final DialogListener _listener=listener;
        final String _tittle=title;
        final ArrayList<String> _msg=msgArrayList;
        final AlertDialog dialog=new AlertDialog(Utils.getContext());
        dialog.builder()
                .setListView(_msg).setTitle(_tittle)
                .setPositiveButton(okBtn, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(_listener!=null)
                            _listener.onSure(dialog);
                        dialog.dismiss();
                        isShowBtuList=false;
                    }
                });

        dialog.show();

    }

}
