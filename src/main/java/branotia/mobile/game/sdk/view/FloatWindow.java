/*
 * Shows a draggable floating button in an overlay window. Tapping it opens the SDK's web page in
 * H5WebActivity, and it dozes when left alone. It is a singleton, and setIcons must run before
 * addBtn or show, because setIcons calls initView, which builds the button and its layout params.
 * After show the state is STATE_CLOSE. MenuHandler moves it 5 s later to STATE_SLEEP with an edge
 * icon, then 2 s after that to STATE_DEEPSLEEP at 30% alpha. A touch cancels those timers and
 * wakes it, a drag ends in a slide to the nearest edge, and accelerometer events toggle its
 * visibility.
 */
package branotia.mobile.game.sdk.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

import branotia.mobile.game.sdk.model.ChannelInfo;
import branotia.mobile.game.sdk.model.ConfigManager;
import branotia.mobile.game.sdk.ui.H5WebActivity;
import branotia.mobile.game.sdk.utils.DensityUtils;
import branotia.mobile.game.sdk.utils.logger.Logger;

public class FloatWindow
  implements SensorEventListener, View.OnClickListener, View.OnTouchListener
{
  /**
   * LEFT and RIGHT are the values of mAlign, the edge the button last settled on, which picks the
   * sleep icon.
   */
  public static final int LEFT = 0;
  /**
   * Message codes for MenuHandler: MSG_ACTION cancels queued MSG_SLEEP and MSG_DEEPSLEEP messages.
   */
  private static final int MSG_ACTION = 0;
  private static final int MSG_DEEPSLEEP = 2;
  private static final int MSG_SLEEP = 1;
  public static final int RIGHT = 1;
  /**
   * Values of mState. destroy sets STATE_NOT_INIT, which addBtn accepts as well as an unadded
   * STATE_CLOSE.
   */
  public static final int STATE_CLOSE = 0;
  public static final int STATE_DEEPSLEEP = 5;
  public static final int STATE_HIDE = 4;
  public static final int STATE_MOVING = 2;
  public static final int STATE_NOT_INIT = 3;
  public static final int STATE_OPEN = 1;
  public static final int STATE_SLEEP = 6;
  private static FloatWindow mFloatWindow;
  /**
   * Raw screen coordinates at touch-down and release, used to tell a drag from a tap.
   */
  private float lastX;
  private float lastY;
  private ImageView mBtn;
  private WindowManager.LayoutParams mBtnLp;
  /**
   * Edge threshold: a button whose x is at or below it slides left, otherwise right.
   */
  private int mCenterX;
  private Context mContext;
  private int mHeight;
  private Handler mHandler = new MenuHandler(this);
  private int mIconNor;
  private int mIconSleepL;
  private int mIconSleepR;
  private SensorManager mSensorManager;
  private WindowManager mWManager;
  private int mWidth;
  private float startX;
  private float startY;
  /**
   * Touch offset inside the button at touch-down, so the button keeps its position under the
   * finger while dragged.
   */
  private int x;
  private int y;
  public boolean isVisible = true;
  public boolean isSensorEnable = true;
  private int mAlign = LEFT;
  public int mState = STATE_CLOSE;
  /**
   * Both flags are set in addBtn and cleared in destroy. isAttached gates the sleep transitions.
   */
  private boolean isAdd = false;
  private boolean isAttached = false;

  /**
   * Stores the context only; the views are built later by initView from setIcons.
   */
  private FloatWindow(Context context)
  {
    this.mContext = context;
  }

  private void initView(Context context)
  {
    this.mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    this.mWManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    DisplayMetrics displayMetrics = new DisplayMetrics();
    this.mWManager.getDefaultDisplay().getMetrics(displayMetrics);
    // Half the screen width minus half the 60 dp button. On a 1080 px screen at density 3, this is
    // 540 - 90 = 450.
    this.mCenterX = (displayMetrics.widthPixels / 2 - DensityUtils.dp2px(context, 30.0F));
    this.mWidth = displayMetrics.widthPixels;
    this.mHeight = displayMetrics.heightPixels;
    this.mBtn = new ImageView(context);
    this.mBtn.setVisibility(View.GONE);
    this.mBtn.setOnTouchListener(this);
    this.mBtn.setOnClickListener(this);
    this.mBtnLp = new WindowManager.LayoutParams();
    // An overlay window type. The flags let touches outside the button reach the app below, and
    // the window never takes key focus.
    this.mBtnLp.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
    this.mBtnLp.format = PixelFormat.RGBA_8888;
    this.mBtnLp.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
    this.mBtnLp.width = DensityUtils.dp2px(context, 60.0F);
    this.mBtnLp.height = DensityUtils.dp2px(context, 60.0F);
    this.mBtnLp.gravity = Gravity.LEFT | Gravity.TOP;
    this.mBtnLp.x = 0;
    // Centres the button vertically: half the screen height minus half its 60 dp height.
    this.mBtnLp.y = (this.mHeight / 2 - DensityUtils.dp2px(context, 30.0F));
  }

  /**
   * The context is used only on the first call; later calls return the existing instance and
   * ignore the argument.
   */
  public static synchronized FloatWindow getInstance(Context context)
  {
    if (mFloatWindow == null)
    {
      synchronized (FloatWindow.class)
      {
        mFloatWindow = new FloatWindow(context);
      }
    }
    return mFloatWindow;
  }

  // Slides the button step by step to the nearest screen edge, then schedules sleep
  private void locateBtn()
  {
    // STATE_MOVING makes onClick ignore taps while the slide runs.
    this.mState = STATE_MOVING;
    this.mBtn.post(new Runnable()
    {
      public void run()
      {
        // Each frame moves a tenth of the screen width toward the chosen edge. On a 1080 px
        // screen, x=300 goes to 192, then 84, then -24, and the next frame stops.
        if ((FloatWindow.this.mBtnLp.x <= FloatWindow.this.mCenterX) && (FloatWindow.this.mBtnLp.x > 0))
        {
          FloatWindow.this.mAlign = LEFT;
          FloatWindow.this.mBtnLp.x = (FloatWindow.this.mBtnLp.x - FloatWindow.this.mWidth / 10);
          FloatWindow.this.mWManager.updateViewLayout(FloatWindow.this.mBtn, FloatWindow.this.mBtnLp);
          FloatWindow.this.mBtn.post(this);
        }
        else if ((FloatWindow.this.mBtnLp.x > FloatWindow.this.mCenterX) && (FloatWindow.this.mBtnLp.x < FloatWindow.this.mWidth - FloatWindow.this.mBtnLp.width))
        {
          FloatWindow.this.mAlign = RIGHT;
          FloatWindow.this.mBtnLp.x = (FloatWindow.this.mBtnLp.x + FloatWindow.this.mWidth / 10);
          FloatWindow.this.mWManager.updateViewLayout(FloatWindow.this.mBtn, FloatWindow.this.mBtnLp);
          FloatWindow.this.mBtn.post(this);
        }
        else
        {
          // The final frame records the edge, returns to STATE_CLOSE and restarts the sleep
          // countdown.
          if (FloatWindow.this.mBtnLp.x <= FloatWindow.this.mCenterX)
            FloatWindow.this.mAlign = LEFT;
          else if (FloatWindow.this.mBtnLp.x > FloatWindow.this.mCenterX)
            FloatWindow.this.mAlign = RIGHT;
          FloatWindow.this.mState = STATE_CLOSE;
          FloatWindow.this.mHandler.sendEmptyMessageDelayed(MSG_SLEEP, 5000L);
        }
      }
    });
  }

  public synchronized void addBtn()
  {
    // The view is added only once: when closed and not yet added, or after destroy.
    if (((this.mState == STATE_CLOSE) && (!this.isAdd)) || (this.mState == STATE_NOT_INIT))
    {
      this.mState = STATE_OPEN;
      this.mWManager.addView(this.mBtn, this.mBtnLp);
      // The accelerometer listener lives exactly as long as the button is in the window; destroy
      // unregisters it.
      this.mSensorManager.registerListener(this, this.mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
      this.isAdd = true;
      this.isAttached = true;
      show();
    }
  }

  public synchronized void destroy()
  {
    Logger.log("FloatWindow ---> destroy");
    if ((this.mState != STATE_NOT_INIT) && (this.mBtn != null) && (this.isAdd))
    {
      // Clears pending sleep messages, so the handler does not update a view that is being
      // removed.
      this.mHandler.sendEmptyMessage(MSG_ACTION);
      this.mState = STATE_NOT_INIT;
      this.mWManager.removeView(this.mBtn);
      // With mBtn null, show and hide do nothing from here on.
      this.mBtn = null;
      this.isAdd = false;
      this.isAttached = false;
      this.mSensorManager.unregisterListener(this);
    }
  }

  public synchronized FloatWindow hide()
  {
    Logger.log("FloatWindow ---> hide");
    if (this.mBtn != null)
    {
      this.mBtn.setVisibility(View.GONE);
      this.isVisible = false;
    }
    return this;
  }

  public void onAccuracyChanged(Sensor sensor, int accuracy)
  {
  }

  public void onClick(View view)
  {
    // Taps are ignored during an edge slide. The username/token path is appended only when channel
    // info exists and both values are non-empty.
    if ((this.mState != STATE_MOVING) && (view.equals(this.mBtn)))
    {
      String baseUrl = ConfigManager.getInstance().getGameInfo().getBuoyUrl();
      ChannelInfo channelInfo = ConfigManager.getInstance().getChannelInfo();
      String url;
      if ((channelInfo != null) && (!TextUtils.isEmpty(channelInfo.getUsername())) && (!TextUtils.isEmpty(channelInfo.getToken())))
        url = baseUrl + "username/" + channelInfo.getUsername() + "/token/" + channelInfo.getToken();
      else
        url = baseUrl;
      Intent intent = new Intent(this.mContext, H5WebActivity.class);
      // Needed because mContext need not be an Activity, and starting an activity from a
      // non-Activity context requires a new task.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.putExtra("url", url);
      this.mContext.startActivity(intent);
    }
  }

  /**
   * Takes the normal icon and the left and right sleep icons. It rebuilds the button and params on
   * every call and shows the normal icon.
   */
  public FloatWindow setIcons(int iconNor, int iconSleepL, int iconSleepR)
  {
    initView(this.mContext);
    this.mIconNor = iconNor;
    this.mIconSleepL = iconSleepL;
    this.mIconSleepR = iconSleepR;
    this.mBtn.setImageResource(iconNor);
    return this;
  }

  private synchronized void deepSleepMenu()
  {
    // Deep sleep follows only from STATE_SLEEP on an attached button and fades it to 30% alpha.
    if ((this.mState == STATE_SLEEP) && (this.isAttached))
    {
      this.mBtnLp.alpha = 0.3F;
      this.mWManager.updateViewLayout(this.mBtn, this.mBtnLp);
      this.mState = STATE_DEEPSLEEP;
    }
  }

  private synchronized void sleepMenu()
  {
    if (this.isAttached)
    {
      // The icon changes only from STATE_CLOSE. From any other state the state still becomes
      // STATE_SLEEP and deep sleep is still scheduled for 2 s later.
      if (this.mState == STATE_CLOSE)
      {
        if (this.mAlign == LEFT)
          this.mBtn.setImageResource(this.mIconSleepL);
        else
          this.mBtn.setImageResource(this.mIconSleepR);
      }
      this.mState = STATE_SLEEP;
      this.mHandler.sendEmptyMessageDelayed(MSG_DEEPSLEEP, 2000L);
    }
  }

  private synchronized void wakeUpMenu()
  {
    // Acts only from the two sleep states: restores full alpha and the normal icon.
    if ((this.mState == STATE_DEEPSLEEP) || (this.mState == STATE_SLEEP))
    {
      this.mBtnLp.alpha = 1.0F;
      this.mBtn.setImageResource(this.mIconNor);
      this.mWManager.updateViewLayout(this.mBtn, this.mBtnLp);
      this.mState = STATE_CLOSE;
    }
  }

  public void onSensorChanged(SensorEvent event)
  {
    int type = event.sensor.getType();
    float[] values = event.values;
    // A strong shake toggles the button's visibility
    if ((type == Sensor.TYPE_ACCELEROMETER) && ((Math.abs(values[0]) > 17.0F) || (Math.abs(values[1]) > 17.0F) || (Math.abs(values[2]) > 17.0F)))
    {
      if (!this.isVisible)
      {
        show();
        this.isVisible = true;
      }
      else
      {
        hide();
      }
    }
    // Turning the device face down toggles the button; turning it back up re-arms the toggle
    float z = values[2];
    // Face-down toggle trace. Visible, then z=-9: hide and disarm. Then z=9: re-arm. Then z=-9
    // again: show and disarm. The shake check above runs on the same event too.
    if ((this.isVisible) && (this.isSensorEnable))
    {
      if (z < -5.0F)
      {
        hide();
        this.isSensorEnable = false;
      }
    }
    else
    {
      if ((z < -5.0F) && (this.isSensorEnable))
      {
        show();
        this.isVisible = true;
        this.isSensorEnable = false;
      }
      if ((z > 5.0F) && (!this.isSensorEnable))
        this.isSensorEnable = true;
    }
  }

  public boolean onTouch(View view, MotionEvent event)
  {
    // Every event returns true, so the view never sees the tap itself, and ACTION_UP triggers
    // performClick by hand.
    switch (event.getAction())
    {
    case MotionEvent.ACTION_DOWN:
      // Any touch cancels the pending sleep and deep-sleep timers, and wakeUpMenu restores a
      // sleeping button.
      this.mHandler.sendEmptyMessage(MSG_ACTION);
      this.x = ((int)event.getX());
      this.y = ((int)event.getY());
      this.startX = event.getRawX();
      this.startY = event.getRawY();
      wakeUpMenu();
      break;
    case MotionEvent.ACTION_UP:
    case MotionEvent.ACTION_CANCEL:
      this.lastX = event.getRawX();
      this.lastY = event.getRawY();
      // A move longer than 15px counts as a drag, otherwise as a click
      if (15.0D < Math.sqrt((this.lastX - this.startX) * (this.lastX - this.startX) + (this.lastY - this.startY) * (this.lastY - this.startY)))
        locateBtn();
      else
        view.performClick();
      break;
    case MotionEvent.ACTION_MOVE:
      this.mHandler.sendEmptyMessage(MSG_ACTION);
      // With LEFT|TOP gravity, x and y are offsets from the screen's top-left, so raw position
      // minus touch offset keeps the grab point fixed.
      this.mBtnLp.x = ((int)event.getRawX() - this.x);
      this.mBtnLp.y = ((int)event.getRawY() - this.y);
      this.mWManager.updateViewLayout(this.mBtn, this.mBtnLp);
      break;
    default:
      break;
    }
    return true;
  }

  public synchronized FloatWindow show()
  {
    Logger.log("FloatWindow ---> show");
    if (this.mBtn != null)
    {
      // addBtn itself calls show, so on the first show this block runs twice and queues MSG_SLEEP
      // twice.
      if (!this.isAdd)
        addBtn();
      if ((this.mBtn != null) && (this.isAdd))
      {
        wakeUpMenu();
        // Forced even when wakeUpMenu did nothing, for example after a slide left the state at
        // STATE_CLOSE.
        this.mState = STATE_CLOSE;
        this.mBtn.setVisibility(View.VISIBLE);
        this.isVisible = true;
        this.mHandler.sendEmptyMessageDelayed(MSG_SLEEP, 5000L);
      }
    }
    return this;
  }

  /**
   * Holds the window weakly, so queued delayed messages do not keep the singleton reachable
   * through the handler. It uses the looper of the thread that created the FloatWindow.
   */
  static class MenuHandler extends Handler
  {
    WeakReference<FloatWindow> windowRef;

    public MenuHandler(FloatWindow window)
    {
      this.windowRef = new WeakReference<FloatWindow>(window);
    }

    public void handleMessage(Message message)
    {
      FloatWindow window = this.windowRef.get();
      switch (message.what)
      {
      case MSG_ACTION:
        removeMessages(MSG_SLEEP);
        removeMessages(MSG_DEEPSLEEP);
        break;
      case MSG_SLEEP:
        window.sleepMenu();
        break;
      case MSG_DEEPSLEEP:
        window.deepSleepMenu();
        break;
      default:
        break;
      }
    }
  }
}
