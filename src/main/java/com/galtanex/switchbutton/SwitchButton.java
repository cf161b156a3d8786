/*
 * Draws a CheckBox as a sliding switch: a track bitmap with a thumb bitmap drawn at thumbX.
 * initView sizes the bitmaps from bmWidth and bmHeight at a 1.8 ratio. onTouchEvent turns a quick
 * tap into performClick and a drag into animateToChecked toward the chosen side. While animating
 * is true, steps are queued every 16 ms as messages to the handler. Reaching either end posts
 * SetCheckedTask, whose setChecked stores the state, swaps the track and notifies both listeners.
 */
package com.galtanex.switchbutton;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.CheckBox;

import com.galtanex.weibo.R;

/**
 * 自定义的开关控件，当做Checkbox来使用，
 * 可以动态修改开关的宽高
 * 
 */
public class SwitchButton extends CheckBox {
	/** 是否需要切换动画 */
	boolean animating;
	/**
	 * The thumb's x range: minX is 0 and maxX is the track width minus the thumb width, both set
	 * in initView.
	 */
	private float maxX;
	private float minX;
	private float thumbWidth;
	private float thumbX;
	private float downX;
	private float downY;
	/** 拖动的起始点X坐标 */
	private float dragStartX;
	/** 开关监听回调 */
	private OnCheckedChangeListener checkedChangeListener;
	private OnCheckedChangeListener widgetCheckedChangeListener;

	private Paint paint;
	private RectF bounds;

	/**
	 * Thumb speed in pixels per second: 350 dp times the density, rounded; at density 2 it is 700.
	 */
	private float baseSpeed;
	private float animPos;
	private float velocity;

	// 状态图
	private Bitmap checkedBackground;
	private Bitmap uncheckedBackground;
	private Bitmap thumbNormal;
	private Bitmap thumbPressed;
	/** 按钮 */
	private Bitmap thumb;
	/** 按下抬起后的最终状态 */
	private Bitmap track;

	private float bitmapWidth;
	private float bitmapHeight;

	private Handler handler;

	/**
	 * Guards setChecked so that a listener calling setChecked again does not trigger nested
	 * notifications.
	 */
	private boolean notifying;
	/**
	 * A touch counts as a tap only if it lasts less than clickTimeout and moves less than
	 * touchSlop on both axes.
	 */
	private int clickTimeout;
	private int touchSlop;
	/** 控制触摸状态时临时的开关状态 */
	private boolean targetChecked;
	private ClickTask pendingClick;

	private final int opaqueAlpha = 255;
	/**
	 * Layer alpha for onDraw: 255 when enabled and 85 (255/3) when disabled.
	 */
	private int alpha = opaqueAlpha;
	private boolean checked = false;

	/** 切换动画的速度，单位dp每秒 */
	private final float thresholdDp = 350;

	private final int defaultWidth = 90;
	private final int defaultHeight = 50;

	public SwitchButton(Context context) {
		this(context, null);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		this(context, attrs,
				android.R.attr.checkboxStyle);
	}

	public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		handler = new AnimationHandler( this );
		initView(context, attrs);
	}

	/** 停止切换动画 */
	private void stopAnimation() {
		animating = false;
	}

	/** 初始化数据 */
	private void initView(Context context, AttributeSet attrs) {
		paint = new Paint();
		paint.setColor(Color.WHITE);
		Resources resources = context.getResources();

		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton);
		int w = typedArray.getDimensionPixelSize(R.styleable.SwitchButton_bmWidth
				, 0);
		int h = typedArray.getDimensionPixelSize(R.styleable.SwitchButton_bmHeight
				, 0);
		typedArray.recycle();
		// 保持宽高一致性
		if (w > 0 && h > 0) {
			// Clamps to a 1.8:1 ratio by shrinking the longer side: 200x100 px becomes 180x100,
			// and 90x100 becomes 90x50.
			if (((float)w) / ((float)h) > 1.8F) {
				w = (int) (h * 1.8F);
			} else if (((float)w) / ((float)h) < 1.8F) {
				h = (int) (w / 1.8F);
			}
		}else {
			// Unless both attributes are positive, the fallback is 90x50 raw pixels, since no
			// density scaling is applied to these values.
			w = defaultWidth;
			h = defaultHeight;
		}
		clickTimeout = ViewConfiguration.getPressedStateDuration()
				+ ViewConfiguration.getTapTimeout();
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		checkedBackground = BitmapFactory.decodeResource(resources,
				DrawableIds.switch_btn_bg_green);
		uncheckedBackground = BitmapFactory.decodeResource(resources,
				DrawableIds.switch_btn_bg_white);
		thumbNormal = BitmapFactory.decodeResource(resources,
				DrawableIds.switch_btn_normal);
		thumbPressed = BitmapFactory.decodeResource(resources,
				DrawableIds.switch_btn_pressed);

		checkedBackground = Bitmap
				.createScaledBitmap(checkedBackground, w, h, true);
		uncheckedBackground = Bitmap.createScaledBitmap(uncheckedBackground, w, h, true);
		// Thumbs are squares of the track height, so maxX = w - h; for 90x50 the thumb travels 40
		// px.
		thumbNormal = Bitmap.createScaledBitmap(thumbNormal, h, h, true);
		thumbPressed = Bitmap.createScaledBitmap(thumbPressed, h, h, true);

		// 设置初始状态
		thumb = thumbNormal;
		track = (checked) ? checkedBackground
				: uncheckedBackground;

		bitmapWidth = checkedBackground.getWidth();
		bitmapHeight = checkedBackground.getHeight();
		thumbWidth = thumbNormal.getWidth();

		minX = 0;
		maxX = bitmapWidth - thumbWidth;
		thumbX = (checked) ? maxX : minX;

		baseSpeed = (int) ((resources.getDisplayMetrics().density * thresholdDp) + 0.5f);
		bounds = new RectF(0f, 0f, bitmapWidth, bitmapHeight);
	}

	/**
	 * 按钮切换动画
	 *
	 */
	private void animateToChecked(boolean setChecked) {
		animating = true;
		// The sign of the velocity picks the end, and animPos starts from the current thumbX, so
		// after a drag the thumb animates from where it was released.
		velocity = setChecked ? baseSpeed : -baseSpeed;
		animPos = thumbX;
		// The first step runs synchronously; later steps arrive through postAnimationFrame.
		new AnimationTask( this ).run();

	}

	/**
	 * 
	 * 按钮动画过渡
	 * 
	 */
	final void stepAnimation() {
		// Each step assumes a 16 ms frame: at 700 px/s the thumb moves 11.2 px, so crossing 40 px
		// takes four steps.
		float diff = 16.0F;
		animPos += velocity * diff / 1000;
		// Reaching either bound stops the loop, clamps the position to that bound and schedules
		// the final state 10 ms later.
		if (animPos <= minX) {
			stopAnimation();
			animPos = minX;
			setCheckedDelayed(false);
		} else if (animPos >= maxX) {
			stopAnimation();
			animPos = maxX;
			setCheckedDelayed(true);
		}
		thumbX = animPos;
		invalidate();
	}

	/**
	 * 设置Checked
	 */
	private void setCheckedDelayed(final boolean setChecked) {
		postDelayed(new SetCheckedTask( this, setChecked), 10);
	}

	public void postAnimationFrame(Runnable task) {
		Message message = new Message();
		message.what = 1000;
		message.obj = task;
		handler.sendMessageDelayed(message, 16L);
	}
	
	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Drawing into an alpha layer dims the track and thumb together when the switch is
		// disabled.
		canvas.saveLayerAlpha(bounds, alpha, Canvas.MATRIX_SAVE_FLAG
				| Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
				| Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
		canvas.drawBitmap(track, 0, 0, paint);
		canvas.drawBitmap(thumb, thumbX, 0, paint);
		canvas.restore();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension((int) bitmapWidth, (int) bitmapHeight);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A disabled switch takes no gesture, so it never shows the pressed thumb.
		if (!isEnabled()) {
			return false;
		}
		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();
		// dx and dy measure the distance from the last ACTION_DOWN point and are used for tap
		// detection on ACTION_UP.
		float dx = Math.abs(x - downX);
		float dy = Math.abs(y - downY);
		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			ViewParent parent = getParent();
			if (parent != null) {
				// Keeps the parent from intercepting the later moves of this gesture.
				parent.requestDisallowInterceptTouchEvent(true);
			}
			downX = x;
			downY = y;
			thumb = thumbPressed;
			// 保存按下时的状态
			dragStartX = checked ? maxX : minX;
			// Without a move the thumb settles back where it was.
			targetChecked = checked;
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			// 当前位置被赋值 改位置=按下时位置 + 移动的x距离
			thumbX = dragStartX + event.getX() - downX;
			if (thumbX >= maxX) {
				thumbX = maxX;
			}
			if (thumbX <= minX) {
				thumbX = minX;
			}
			// 根据拖动的距离判断是否是打开的状态
			targetChecked = (thumbX > bitmapWidth / 2 - thumbWidth / 2) ? true
					: false;
			break;
		}
		case MotionEvent.ACTION_UP: {
			thumb = thumbNormal;
			final float time = event.getEventTime() - event.getDownTime();
			// A short, nearly still touch posts a ClickTask, or calls performClick directly if
			// posting fails; otherwise the thumb animates to the side the drag chose.
			if (dy < touchSlop && dx < touchSlop && time < clickTimeout) {
				if (pendingClick == null) {
					pendingClick = new ClickTask( this );
				}
				if (!post(pendingClick)) {
					performClick();
				}
			} else {
				animateToChecked(targetChecked);
			}
			break;
		}
		case MotionEvent.ACTION_CANCEL: {
			// The gesture was taken away: the thumb goes back to the current state.
			thumb = thumbNormal;
			animateToChecked(checked);
			break;
		}
		default:
			break;
		}
		invalidate();
		return isEnabled();
	}

	@Override
	public boolean performClick() {
		// A tap animates toward the opposite state; checked changes only when the animation
		// reaches an end.
		animateToChecked(!checked);
		return true;
	}

	@Override
	public void setChecked(boolean checked) {
		// Setting the same value does nothing, so no listener is called.
		if (this.checked != checked) {
			this.checked = checked;
			// 如果选中了就把按钮设置到最前面，如果取消选中了就把按钮设置到最后面
			thumbX = this.checked ? maxX : minX;
			track = checked ? checkedBackground : uncheckedBackground;
			invalidate();
			if (!notifying) {
				notifying = true;
				if (checkedChangeListener != null) {
					checkedChangeListener.onCheckedChanged(this, this.checked);
				}
				if (widgetCheckedChangeListener != null) {
					widgetCheckedChangeListener.onCheckedChanged(this, this.checked);
				}
				notifying = false;
			}
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		alpha = enabled ? opaqueAlpha : opaqueAlpha / 3;
		super.setEnabled(enabled);
	}

	@Override
	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		// The listener is stored here and called from this class's setChecked, not passed to the
		// superclass.
		checkedChangeListener = listener;
	}

	
	/**
	 * A second listener slot, called after checkedChangeListener on every state change.
	 */
	void setOnCheckedChangeWidgetListener(OnCheckedChangeListener listener) {
		widgetCheckedChangeListener = listener;
	}
	
	@Override
	public void toggle() {
		setChecked(!checked);
	}

}
