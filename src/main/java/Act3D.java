/*
 * Runs a timed sliding-puzzle game as an applet whose scene is drawn with flat-shaded 3D polygons
 * into one offscreen image. On its own thread, run() builds the work pool, trig tables and polygon
 * normals, loads the images behind a progress bar, then loops: title screen, and for each stage it
 * sets up the stage, shuffles the puzzle and plays frames until the puzzle is solved, time runs
 * out or the player gives up. Each GameFrame moves the characters and projects their points into
 * per-work buffers (MoveObj), sorts works and then polygons by depth (DrawMain, DrawObj), shades
 * and fills each polygon (DrawPolygon, MakePolyColor), draws the puzzle and counts the timer down.
 * The m_aWork pool is shared by everything: slot 0 is the player, slot 1 the wing, slots
 * MAX_BACK..MAX_MONS-1 monsters and MAX_MONS..MAX_CHAR-1 magic. The AWT event methods only write
 * mouse and button fields, which the game thread polls.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.TextArea;

/**
 * All game logic and drawing run on the thread that start() creates; the AWT callbacks below only
 * set fields that this thread reads later.
 */
public class Act3D extends Applet implements Runnable {
	/**
	 * Non-null only while the game thread exists; start() creates it only when null, and stop()
	 * clears it, so the next start() runs run() again from the beginning.
	 */
	private Thread m_Thread = null;

	//////////////////////////////////////////////////
	//キャラクタフラグ
	//////////////////////////////////////////////////
	static final int WORKUSE	=0x00000001;			//ワークが使用されている
	/**
	 * Character flags are single bits, so several can be combined with | in one SetFlag, GetFlag
	 * or ResetFlag call; m_anPrm column 4 holds such combinations, e.g. 36 = 0x24 =
	 * NO_ATARI|NO_MOVE.
	 */
	static final int BACK		=0x00000002;			//背景キャラの描画は後回し
	static final int NO_ATARI	=0x00000004;			//当たり判定を行なわない
	static final int DARK		=0x00000008;			//暗く表示される
	/**
	 * SearchWork tests WORKUSE|DELETE together when deciding whether a slot may be handed out
	 * again.
	 */
	static final int DELETE		=0x00000010;			//削除マークつき
	/**
	 * MoveObj skips the movement step for a work with this flag but still projects it;
	 * SetAllChrFlag clears it on every work at the end of each GameFrame, so it lasts one frame.
	 */
	static final int NO_MOVE	=0x00000020;			//このフレームは行動停止(他のキャラは動く)
	/**
	 * DrawObj draws every polygon of a work with this flag in plain white and then clears it, so
	 * one SetFlag gives exactly one white frame.
	 */
	static final int FLASH		=0x00000040;			//白くターンアウト
	static final int USER		=0x00000080;			//プレイヤのキャラではない
	/**
	 * In DrawMain this adds 10000 to the work's sort key so it is drawn after, and therefore over,
	 * ordinary works; SITAKASANE subtracts 10000 and BACK subtracts 40000.
	 */
	static final int UEKASANE	=0x00000100;			//常にキャラをかさね合わせで表示
	static final int FLYING		=0x00000200;			//地形を無視して移動
	static final int NO_DISP	=0x00000400;			//描画されない
	static final int EXPL		=0x00000800;			//爆発中
	static final int NO_COUNT	=0x00001000;			//時間切れ体力0でもポーズ中も死なない
	static final int MUTEKI		=0x00002000;			//このフレームは無敵(他のキャラは動く)
	/**
	 * Selects RotateZl instead of Rotate for the work's own rotation, both for its points in
	 * MoveObj and for its normals in DrawPolygon.
	 */
	static final int ROLZ_LAST	=0x00004000;			//z軸回転の描画
	static final int SITAKASANE	=0x00008000;			//常にキャラの下に表示

	/**
	 * System flags live in m_Flag, not in the characters, so their bit values may coincide with
	 * the character flags above without conflict.
	 */
	static final int SYS_MOVEPIECE	=0x00000001;		//パズルの動作中
	/**
	 * While set, GameFrame takes one from m_nGameTime each frame.
	 */
	static final int SYS_TIMECOUNT	=0x00000002;		//時間カウント
	/**
	 * While set, GameFrame draws the outlined start caption over the scene.
	 */
	static final int SYS_DISPSTART	=0x00000004;		//開始画面の表示中
	/**
	 * GameDisplay checks SYS_KIRAPLAY first, so when both effect flags are set the coin display
	 * wins over the ball display.
	 */
	static final int SYS_BALLPLAY	=0x00000008;		//ボールが移動してる最中
	static final int SYS_KIRAPLAY	=0x00000010;		//コインが舞い落ちてる最中

	//////////////////////////////////////////////////////////////////////////////
	//定数定義
	//////////////////////////////////////////////////////////////////////////////
	static final int MAX_STAGE=7;
	/**
	 * Size of m_abEffectFlag: one entry for each EFC_ number 0 to 15.
	 */
	static final int MAX_EFFECT=16;

	//////////////////////////////////////////////////////////////////////////////
	//効果音番号
	//////////////////////////////////////////////////////////////////////////////
	static final int EFC_BOON=0;
	static final int EFC_BOMB=1;
	static final int EFC_HIT=2;
	static final int EFC_PIRON=3;
	static final int EFC_PYU=4;
	static final int EFC_PIKON=5;
	static final int EFC_LOCKON=6;
	static final int EFC_BORN=7;
	static final int EFC_BAHYUN=8;
	static final int EFC_PYN=9;
	static final int EFC_DEAD=10;
	static final int EFC_PDEAD=11;
	static final int EFC_PDAMAGE=12;
	static final int EFC_LASER=13;
	static final int EFC_FREEZE=14;
	static final int EFC_STORM=15;

	public boolean[] m_abEffectFlag	= new boolean[MAX_EFFECT];

	//プレイモード
	static final int PLAY_NORMAL		=0x0000;		
	static final int PLAY_HAZIKI		=0x0001;		//ハジキゲーム	
	static final int PLAY_STOP		=0x0003;		//処理停止中

	//画面サイズ
	static final int SCR_WIDTH	=448;				//画面幅
	/**
	 * init() resizes the applet to SCR_WIDTH x SCR_HEIGHT, and DisplayRepaint repaints only that
	 * rectangle.
	 */
	static final int SCR_HEIGHT	=332;				//画面高さ
	/**
	 * The offscreen image is SCR_HEIGHT2 rows tall, so drawing at y beyond SCR_HEIGHT, such as at
	 * POLY_YADD or PUZZLE_ORGY, lands in rows outside the rectangle that DisplayRepaint repaints.
	 */
	static final int SCR_HEIGHT2	=860;				//画面高さ
	/**
	 * Used by InitPuzzle, FrameBack, XChgDisplay and StageClear as the puzzle's outer size in
	 * pixels.
	 */
	static final int PUZZLE_WIDTH =300;			//パズル画面幅
	static final int PUZZLE_HEIGHT =300;			//パズル画面高さ
	static final int POLY_XADD	=0;				//ポリゴンの描画ｘ座標
	/**
	 * MoveObj adds this to every projected y, so the whole polygon scene is drawn 540 rows lower
	 * in the offscreen image.
	 */
	static final int POLY_YADD	=540;				//ポリゴンの描画ｙ座標

	/**
	 * Top-left corner of the puzzle area, shared by the puzzle object, the frame, the slide
	 * transition and the clear image.
	 */
	static final int PUZZLE_ORGX	=74;			//パズルの描画ｘ座標
	static final int PUZZLE_ORGY	=556;			//パズルの描画ｙ座標
	/**
	 * Passed as the display counts to both CKinakoSys.Create and CSlideXChg.Create.
	 */
	static final int PUZZLE_DISPX	=16;		//パズルの行数
	static final int PUZZLE_DISPY	=16;		//パズルの列数
	/**
	 * Border width in FrameBack: the inner fill is 300-2*6 = 288 pixels square, inset by 6 on each
	 * side.
	 */
	static final int PUZZLE_FRAME_SIZE	=6;		//パズルの枠サイズ
	static final int EYEHEIGHT	=0;				//カメラの高さ

	/**
	 * DrawStage, DrawTime and DrawScore each blank an 80x20 box starting 2 pixels left and 1 above
	 * their position, then draw 5 digits 16 pixels apart.
	 */
	static final int STAGE_XPOS	=352;			//ステージ名の位置
	static final int STAGE_YPOS	=32;

	static final int TIME_XPOS	=352;			//残り時間の位置
	static final int TIME_YPOS	=92;
	static final int SCORE_XPOS	=352;			//スコアの位置
	static final int SCORE_YPOS	=152;

	/**
	 * IsClickGiveup treats the 63x20 box from this corner as the give-up button, and
	 * DrawGiveupButton draws its image here.
	 */
	static final int GIVE_DISPX	=368;			//ギブアップの位置
	static final int GIVE_DISPY	=240;

	/**
	 * FREEZE_TIME and the DAMAGE_ values are not read anywhere in this file.
	 */
	static final int FREEZE_TIME	=24;				//凍結時間
	/**
	 * LoadGrpData is called for indexes 0..61, so the files data00.gif through data61.gif are
	 * loaded.
	 */
	static final int MAX_IMAGE	=62;				//画像ごとデータ数
	/**
	 * Progress denominator in DrawRestPercent: one step for the class preloading plus one for each
	 * of the 62 images gives 63.
	 */
	static final int MAX_DATA_SIZE	=63;			//画像データ数
	/**
	 * Rectangle of the loading bar; DrawRestPercent fills it one column at a time across PER_WIDTH
	 * pixels.
	 */
	static final int PER_XPOS	=112;				//バーパーセント位置
	static final int PER_YPOS	=192;
	static final int PER_WIDTH	=256;
	static final int PER_HEIGHT	=24;
	static final int AMEND_X	=0;						//位置ズレ補正
	static final int AMEND_Y	=0;

	/**
	 * Splits m_aWork: slots below 13 are never given out by SearchWork (slot 0 is the player, slot
	 * 1 the wing), and CheckAtari also starts scanning at this index.
	 */
	static final int MAX_BACK	=13;				//術攻撃発動数
	/**
	 * SearchWork() hands out monster slots 13..51.
	 */
	static final int MAX_MONS	=52;				//キャラ発動数
	/**
	 * MAX_MAGIC is not read in this file; magic slots run from MAX_MONS to MAX_CHAR, i.e. 52..71.
	 */
	static final int MAX_MAGIC	=72;				//魔法発動数
	/**
	 * Total pool size; every per-frame loop over works runs 0..71.
	 */
	static final int MAX_CHAR	=72;				//全画面に出られる数
	/**
	 * InitProc computes one normal for each polygon 0..2259; GetModelData spreads those polygons
	 * over three model data classes.
	 */
	static final int MAX_POLY=2260;				//ポリゴン数
	/**
	 * Each work's point buffer is set up with Init(MAX_POINT), and MoveObj stores three ints per
	 * point at index j*3.
	 */
	static final int MAX_POINT=2556;				//ポイント数
	static final int AREA_MAX	=500;				//最大マップサイズ

	//魔法のダメージ
	static final int DAMAGE_AQUA		=12;		//アクアトルネイド
	static final int DAMAGE_TWINKLE	=15;		//トワイライトシールド
	static final int DAMAGE_FLARE	=64;		//ワルキューレフレア
	static final int DAMAGE_STORM	=30;		//マッドストーム
	static final int DAMAGE_FLAMEBURST	=24;	//フレイムバースト
	static final int DAMAGE_LASERSHOT	=12;	//レーザーショット
	static final int DAMAGE_AQUABLUE		=10;	//アクアブルー

	//凍結時のダメージ
	static final int DAMAGE_FREEZE	=14;

	static final int DAMAGE_ABSOLUTE	=60;		//必殺ダメージ
	
	/**
	 * These filter codes are far above the 0..200 range of percentage filters, so MakePolyColor
	 * must test DRAW_FREEZE and DRAW_DARK before its nFilter>100 branch; DRAW_FLASH is caught in
	 * DrawPolygon and never reaches MakePolyColor.
	 */
	static final int DRAW_FLASH=10000;			//白く光る描画(フィルタ)
	static final int DRAW_FREEZE=10001;			//凍結しているキャラの描画(フィルタ)
	static final int DRAW_DARK=10002;			//色ブレンドの描画(フィルタ)

	public final int MAX_RANKING=100;		//ランキングでセーブする数
	public final int GAME_FRAME=60;			//秒間何フレームか
	/**
	 * StageClear moves the remaining time into the score at most 67 units per step.
	 */
	public final int SCORE_ADD=67;			//1回で加算する点数
	/**
	 * InitPuzzle counts shuffle moves up to this total, ignoring moves that leave the puzzle
	 * solved.
	 */
	public final int XCHG_PIECE=99;			//パズルをかき回す回数

	//////////////////////////////////////////////////
	// 文字列　定数 
	//////////////////////////////////////////////////
	public String[] m_astrZenSuji={
		"０","１","２","３","４","５","６","７","８","９"
	};

	/**
	 * All drawing goes into this image; paint only copies it to the screen, which avoids partially
	 * drawn frames.
	 */
	public Image m_OffsImage;			//仮想オフスクリーン
	public Graphics m_OffsGraph;		//仮想オフスクリーンのGraphics
	/**
	 * Image ids given to the tracker equal the image indexes, so WaitMediaT(n) waits only for
	 * image n.
	 */
	public MediaTracker m_MediaT;		//メモリチェック用
	public Image[] m_aImage;			//画像用データ
	
	public CPoly[] m_aPolygon;			//ポリゴンオブジェクト
	public CPoly[] m_aDispObj;			//ポリゴンオブジェクト
	/**
	 * Cached font size: the DrawFont variants build a new Font only when the requested size
	 * differs, and the cache is shared by all Graphics objects passed to them.
	 */
	public int m_nFontSize=-1;			//フォントサイズ
	/**
	 * Baseline of the next loading message; DrawLoadText moves it down 16 pixels after each line.
	 */
	public int m_nLoadTextY;			//ロード中の文字列表示位置
	/**
	 * Number of progress-bar columns already drawn, so DrawRestPercent only draws the columns
	 * added since the last call.
	 */
	public int m_nLoadTotal;			//ロード中のバーの表示位置

	//カメラ関係
	public int g_nZoom=100;				//ズーム率(変更の必要なし)

	public int m_nCamera;				//カメラの種類
	public int m_nCameraCnt;			//カメラ変更カウンタ
	/**
	 * Divisor in Perspective: with height 0 each coordinate is scaled by 100/132, so 132 units
	 * become 100 pixels.
	 */
	public int m_nCameraZoom=132;		//ズーム率(補正用)
	/**
	 * Screen offset added to every projected x and y in MoveObj.
	 */
	public int m_nCameraX=240;			//カメラｘ位置
	public int m_nCameraY=196;			//カメラｙ位置
	
	/**
	 * MoveCheck rejects a move of a non-FLYING work whose target is closer than 80 or farther than
	 * 320 from the origin in the XZ plane, so ground characters stay inside that ring.
	 */
	public int m_nInSide=80;			//プレイヤが進入禁止になるエリア
	public int m_nOutSide=320;			//プレイヤが進入禁止になるエリア

	//背景の色
	public int m_nBackR;				//背景の色R
	public int m_nBackG;				//背景の色G
	public int m_nBackB;				//背景の色B

	//背景描画モード
	public int m_nBackMode;

	//メインクラスのオブジェクト
	public CGameMain m_Game;
	public CCalc3D m_Calc3D;
	public CDrawBack m_Back;				//背景クラス
	public CEnemy m_Enemy;				//敵クラス
	public CStage m_Stage;				//ステージクラス

	//データ
	public CPolyData m_PolyData;
	public CModelData m_ModelData;
	public CModelData2 m_ModelData2;
	public CModelData3 m_ModelData3;

	public CChrObj[] m_aWork;
	public CChrObj m_Play;				//プレイヤオブジェクト
	public CChrObj m_DrawChr;			//表示中オブジェクト
	public int m_DrawPoly;				//表示中ポリゴン番号

	//3D関係
	public CBertex[] m_aNormVect;		//ポリゴンの法線ベクトル
	/**
	 * World-to-screen rotation applied to every point, normal and depth key; MoveCamera recomputes
	 * m_nYw each normal frame.
	 */
	public int m_nXw=1550;				//オイラー角X
	public int m_nYw=0;					//オイラー角Y
	public int m_nZw=0;					//オイラー角Z
	public int m_nXs=0;					//スクリーン原点X
	public int m_nYs=0;					//スクリーン原点Y
	/**
	 * DrawPolygon multiplies the rotated normal's Z by this value to decide whether a face points
	 * away.
	 */
	public int m_nZs=10;					//スクリーン原点Z
	public double m_dEyeDist=800.0;
	public double m_dObjDist=0;
	public int m_nBColorR;				//背景色R
	public int m_nBColorG;				//背景色G
	public int m_nBColorB;				//背景色B
	public int m_nBColCount;			//背景色描画カウンタ

	//テーブル関係
	public int m_anSinTable[];				//サインテーブル
	public int m_anCosTable[];				//コサインテーブル
	/**
	 * 12 entries, one per 30 degrees, on a radius of 200.
	 */
	public int m_anSinTableB[];				//サインテーブル
	public int m_anCosTableB[];				//コサインテーブル

	//マウス状態
	public int m_nMouseLeft;				//マウス左ボタン状態
	public int m_nMouseRight;				//マウス右ボタン状態
	public int m_nMouseX;				//マウスＸ座標
	public int m_nMouseY;				//マウスＹ座標

	/**
	 * Filter chosen by DrawObj for the work being drawn: DRAW_FLASH when FLASH is set, otherwise
	 * the work's own m_nFlash.
	 */
	public int m_nFlash;				//描画された後の状態
	/**
	 * Copied from the work's m_nZoom2; 100 means polygons are not scaled about their centres and
	 * faces pointing away are culled.
	 */
	public int m_nPolyZoom;			//ポリゴン単位の拡大率
	/**
	 * GameMain returns 2 as soon as this is set, before drawing another frame.
	 */
	public boolean m_bReset;			//リセット押した

	//プレイヤの移動
	public int m_nPlayDistC;
	public int m_nPlayAngleC;
	public int m_nPlayDist;
	public int m_nPlayAngle;
	/**
	 * SetPlayerHaziki refuses a new move while this is nonzero and sets it to 20 when it accepts
	 * one.
	 */
	public int m_nHazikiCnt;
	/**
	 * Set to 18 on damage; while nonzero, SetPlayerDamage does nothing and CheckHitPlayer reports
	 * no hit.
	 */
	public int m_nMuteki;

	//ゲーム状態
	public int m_nGameTime;
	/**
	 * Zero-based: DrawStage shows m_nStage+1, and run() stops after StageClear raises it to
	 * MAX_STAGE.
	 */
	public int m_nStage;
	public int m_nEnemy;
	public int m_nScore;
	public int m_nClearCount;
	public int m_nDeadCount;
	public boolean m_bWing;

	/**
	 * Set by action() when the matching button is pressed; the game thread reads them.
	 */
	public boolean m_bSubmit=false;
	public boolean m_bCancel=false;
	public Panel m_Panel;
	public Label m_LabName=new Label("名前(８文字まで)");
	public TextArea m_TextName=new TextArea("",1,20);
	public Button m_Submit=new Button("送信");
	public Button m_Cancel=new Button("やめる");
	/**
	 * MakeSubmit sets this to true when it shows the name panel, and run() clears it after hiding
	 * the panel.
	 */
	public boolean m_bInputName=false;

	/**
	 * Flipped by each right-button press in mouseDown.
	 */
	public boolean m_bSoundMode=true;				//サウンドモード

	//デバッグ用
	public int m_nDebug0;				
	public int m_nDebug1;				
	public int m_nDebug2;				
	public int m_nDebug3;				
	public int m_nBossWork1;
	public int m_nBossWork2;

	///////////////////////////////////////////////
	//パズル関係
	///////////////////////////////////////////////
	public boolean m_bDispPuzzle;		//パズルを表示するモード
	/**
	 * Puzzle state and drawing; InitPuzzle builds, cuts and shuffles it, and each frame advances
	 * its piece animation and draws it.
	 */
	public CKinakoSys m_Kina=new CKinakoSys();		//パズル
	/**
	 * Rows and also columns of the puzzle, so InitPuzzle picks shuffle positions from 0 to
	 * m_nPieceNum*m_nPieceNum-1.
	 */
	public int m_nPieceNum;				//現在のパズルの駒数
	public CFlag m_Flag=new CFlag();			//システムステータス
	public TReal02 m_TReal02=new TReal02();
	public Kira m_Kira=new Kira();
	/**
	 * DrawGiveupButton shows image 61 while this is 1 and image 60 otherwise.
	 */
	public int m_nGiveBtn;				//0:通常　1:クリックされた

	///////////////////////////////////////////////
	//色の表
	///////////////////////////////////////////////
	public int[][] m_anPolyColor=
	{
		//////////////////////////////////////////////
		//白から黒までのカラーグラデーション
		//////////////////////////////////////////////
		{   0,   0,   0},
		{  64,  64,  64},
		{ 128, 128, 128},
		{ 192, 192, 192},
		{ 255, 255, 255},
		//////////////////////////////////////////////
		//赤系統
		//////////////////////////////////////////////
		{  80,   0,   0},
		{ 128,   0,   0},
		{ 192,   0,   0},
		{ 255,   0,   0},
		//////////////////////////////////////////////
		//緑の系統
		//////////////////////////////////////////////
		{   0,  80,   0},
		{   0, 128,   0},
		{   0, 192,   0},
		{   0, 255,   0},
		//////////////////////////////////////////////
		//青の系統
		//////////////////////////////////////////////
		{   0,   0,  80},
		{   0,   0, 128},
		{   0,   0, 192},
		{   0,   0, 255},
		//////////////////////////////////////////////
		//シアンの系統
		//////////////////////////////////////////////
		{   0,  80,  80},
		{   0, 128, 128},
		{   0, 192, 192},
		{   0, 255, 255},
		//////////////////////////////////////////////
		//黄の系統
		//////////////////////////////////////////////
		{  80,  80,   0},
		{ 128, 128,   0},
		{ 192, 192,   0},
		{ 255, 255,   0},
		//////////////////////////////////////////////
		//紫の系統
		//////////////////////////////////////////////
		{  80,   0,  80},
		{ 128,   0, 128},
		{ 192,   0, 192},
		{ 255,   0, 255},
		//////////////////////////////////////////////
		//茶色系統
		//////////////////////////////////////////////
		{  96,  32,   0},
		{ 144,  48,   0},
		{ 192,  64,   0},
		{ 240,  80,   0},
		//////////////////////////////////////////////
		//紫ピンク系統
		//////////////////////////////////////////////
		{ 128,  64,  98},
		{ 170,  85, 130},
		{ 212, 106, 163},
		{ 255, 128, 196},
		//////////////////////////////////////////////
		//緑(黄色っぽい)系統
		//////////////////////////////////////////////
		{  16,  80,  48},
		{  32, 128,  64},
		{  48, 192,  80},
		{  60, 255, 128},
		//////////////////////////////////////////////
		//灰色系統
		//////////////////////////////////////////////
		{  80,  80,  60},
		{ 128, 128,  96},
		{ 192, 192, 144},
		{ 255, 255, 192},
		//////////////////////////////////////////////
		//紫っぽい灰色系統
		//////////////////////////////////////////////
		{  64,  64,  80},
		{  80,  80,128},
		{ 128, 128,192},
		{ 160, 160,240},
		//////////////////////////////////////////////
		//青い灰色系統
		//////////////////////////////////////////////
		{   0,  40,  80},
		{   0,  64, 128},
		{   0,  96, 192},
		{   0, 128, 255},
		//////////////////////////////////////////////
		//青い紫系統
		//////////////////////////////////////////////
		{   0,  20,  80},
		{   0,  32, 128},
		{   0,  48, 192},
		{   0,  64, 255},
	};

	///////////////////////////////////////////////
	//キャラパラメータ
	///////////////////////////////////////////////
	public int[][] m_anPrm =
	{
		{   0,    0,    0,   0,    0},	// 0 キャラ発動なし
		{   0,   60,   10,   22,    0},	// 1 プレイヤ(開始値)
		{  10,  150,    0,   34,    0},	// 2 5B
		{  11,    0,    0,    0,  260},	// 3 パーツ
		{  13,    0,    0,   15,    4},	// 4 
		{  17,    0,    0,    0,   36},	// 5 
		{  30, 1200, 1000,   40,  512},	// 6   
		{  30,    0,    0,   40, 4096},	// 7 
		{  15,    0,    0,   20,   36},	// 8 
		{  36,  210,   50,   24,    0},	// 9 
		{  36,  210,   50,   24,    0},	//10 
		{  43,  300,   50,   20,    0},	//11 
		{  21,    0,    0,   50,   36},	//12 
		{  49,    0,    0,   20, 12288},	//13 
		{  10, 4500, 3000,   68,    0},	//14 
		{  55,    1,    0,   30, 4096},	//15　
		{  52,    0,    0,    0,   36},	//16 
		{  62, 3200, 2000,   68,    0},	//17　
		{  56,    0,    0,   20, 20480},	//18 
		{  61,    0,    0,    0,   36},	//19 
		{  24,    0,    0,   10,   36},	//20 
		{  27,    0,    0,    0,32772},	//21 
		{  63, 3200, 5000,   32,    0},	//22　
		{  64,    0,    0,   24, 12292},	//23　
		{  64,    0,    0,    0,   36},	//24 
		{  72,    0,    0,   22,    4},	//25不定形 最後の弾
		{  30, 3800, 4000,  400,  512},	//26 
		{  75,  240,  100,   30,    0},	//27 
		{  81, 4500, 4000,   70,    8},	//28 
		{   0,    0,    0,    0,    0},	//29 
		{   0,    0,    0,    0, 1028},	//30 
		{  69,    0,    0,    0,   36},	//31 
		{  87,    0,    0,    0,    4},	//32 
		{   0,    0,    0,    0,    0},	//33
	};

	/**
	 * The timer does not run during the opening: 6 plain frames, then 12 frames with the start
	 * caption, and only then does SYS_TIMECOUNT start the countdown.
	 */
	public void StartGame()
	{
		LoopFrame(6);
		m_Flag.SetFlag(SYS_DISPSTART);
		LoopFrame(12);
		m_Flag.ResetFlag(SYS_DISPSTART);
		m_Flag.SetFlag(SYS_TIMECOUNT);
	}

	//
	//キャラクタのパラメータを設定する
	//

	public void SetPrm(CChrObj chr, int num)
	{
		// A row of m_anPrm gives [0] base pattern index, [1] HP, [2] score, [3] hit radius and [4]
		// extra flags, which are set together with WORKUSE; e.g. row 21's 32772 = 0x8004 =
		// SITAKASANE|NO_ATARI.
		chr.SetFlag(WORKUSE | m_anPrm[num][4]);
		chr.m_nAlgo=num;
		chr.m_nChrH=m_anPrm[num][0];
		// Clearing the pattern offset makes the work start at its base pattern, since drawing uses
		// m_nChrH+m_nChrL.
		chr.m_nChrL=0;
		chr.m_nHP=m_anPrm[num][1];
		chr.m_nScore=m_anPrm[num][2];
		chr.m_nHit=m_anPrm[num][3];
	}

	//
	//指定範囲のダメージ(処理なし)
	//

	public CChrObj AreaDamage(CChrObj waku, int nDamage)
	{
		return null;
	}

	//
	//プレイヤへのダメージを処理
	//

	public void SetPlayerDamage()
	{
		// Damage is ignored while m_nClearCount or m_nMuteki is nonzero, and also once the
		// player's HP is already 0.
		if(m_nClearCount==0 && m_nMuteki==0)
		{
			if(m_Play.m_nHP>0)
			{
				m_Play.SetFlag(FLASH);
				PlayEffectG(EFC_PDAMAGE);						//効果音
				// Starts the invincibility count, which also makes CheckHitPlayer report no hit
				// while it stays nonzero.
				m_nMuteki=18;
			}
		}
	}

	//////////////////////////////////////////////////////////////////////////////
	//３Ｄグラフィック関連
	//////////////////////////////////////////////////////////////////////////////

	//
	//　メイン表示関数
	//

	public void DispView(Graphics g)
	{
		// Background first, then the depth-sorted characters on top of it.
		m_Back.Draw(m_nBackMode);
		DrawMain(g);
	}

	//
	//　スコアを表示する
	//

	public void DrawScore(boolean bDisp)
	{
		//////////////////////////////////////////////////
		// 黒く消す
		//////////////////////////////////////////////////
		m_OffsGraph.setColor(Color.black);
		m_OffsGraph.fillRect(SCORE_XPOS-2,SCORE_YPOS-1,5*16,20);
		//////////////////////////////////////////////////
		// スコア表示
		//////////////////////////////////////////////////
		if(bDisp)
		{
			// Five digits with leading zeros hidden; DrawZenSuji drops digits above the fifth,
			// since GetKetaSuji takes the value modulo a power of ten.
			DrawZenSuji(m_nScore,5,SCORE_XPOS,SCORE_YPOS,16);
		}
	}

	//
	//他のワークと当たり判定する
	//

	public CChrObj CheckAtari(CChrObj obj)
	{
		int i;
		int nDistA;
		int nDistB;
		CChrObj obj2;
		
		// Slots below MAX_BACK, including the player in slot 0, are never returned; the loop tests
		// 13..71.
		i=MAX_BACK;
		do
		{
			// Inside a do-while, continue jumps to the ++i condition, so skipped slots still
			// advance the index.
			if(i==obj.m_nWorkNo)continue;
			obj2=m_aWork[i];
			//////////////////////////////////////////
			//使用中でなければ素通り
			//////////////////////////////////////////
			if(!obj2.GetFlag(WORKUSE))continue;
			//////////////////////////////////////////
			//爆発中は判定をとらない
			//////////////////////////////////////////
			if(obj2.GetFlag(EXPL))continue;
			//背景キャラと当たり判定なしのキャラも除く
			if(obj2.GetFlag(BACK|NO_ATARI))continue;
			//////////////////////////////////////////
			//当たり判定
			//////////////////////////////////////////
			nDistA=obj.m_nHit+obj2.m_nHit;
			// Squared distances are compared to avoid a square root, and only X and Z count; e.g.
			// radii 22 and 34 give 56²=3136, and offsets dx=30, dz=40 give 2500 < 3136, so they
			// hit.
			nDistA*=nDistA;
			nDistB=(obj.m_Pos.m_nXPos-obj2.m_Pos.m_nXPos)*
					(obj.m_Pos.m_nXPos-obj2.m_Pos.m_nXPos)+
					(obj.m_Pos.m_nZPos-obj2.m_Pos.m_nZPos)*
					(obj.m_Pos.m_nZPos-obj2.m_Pos.m_nZPos);
			// The test is strict, so two works exactly touching do not hit; the first match in
			// slot order is returned.
			if(nDistB<nDistA)
			{
				return obj2;
			}
		}while(++i<MAX_CHAR);
		return null;
	}

	//
	//　残り時間表示
	//

	public void DrawTime(boolean bDisp)
	{
		//////////////////////////////////////////////////
		// 黒く消す
		//////////////////////////////////////////////////
		m_OffsGraph.setColor(Color.black);
		m_OffsGraph.fillRect(TIME_XPOS-2,TIME_YPOS-1,5*16,20);
		//////////////////////////////////////////////////
		// 時間表示
		//////////////////////////////////////////////////
		if(bDisp)
		{
			DrawZenSuji(m_nGameTime,5,TIME_XPOS,TIME_YPOS,16);
		}
	}

	//
	//指定のキャラとプレイヤが当たるか判定する
	//プレイヤ以外から呼び出される
	//

	public boolean CheckHitPlayer(CChrObj chr)
	{
		int nDistA;
		int nDistB;
		//////////////////////////////////////////
		//対象が使用中でなければ素通り
		//////////////////////////////////////////
		if(!m_Play.GetFlag(WORKUSE))return false;
		//////////////////////////////////////////
		//無敵の場合判定を取らない
		//////////////////////////////////////////
		if(m_nMuteki!=0)return false;
		//////////////////////////////////////////
		//当たり判定
		//////////////////////////////////////////
		nDistA=chr.m_nHit+m_Play.m_nHit;
		// Same circle test as CheckAtari in the XZ plane, with the player's hit radius added to
		// chr's.
		nDistA*=nDistA;
		nDistB=(chr.m_Pos.m_nXPos-m_Play.m_Pos.m_nXPos)*
				(chr.m_Pos.m_nXPos-m_Play.m_Pos.m_nXPos)+
				(chr.m_Pos.m_nZPos-m_Play.m_Pos.m_nZPos)*
				(chr.m_Pos.m_nZPos-m_Play.m_Pos.m_nZPos);
		if(nDistB<nDistA)
		{
			return true;
		}
		//////////////////////////////////////////
		//衝突してなければ返す
		//////////////////////////////////////////
		return false;
	}

	//
	//　ステージ数を表示する
	//

	public void DrawStage(boolean bDisp)
	{
		//////////////////////////////////////////////////
		// 黒く消す
		//////////////////////////////////////////////////
		m_OffsGraph.setColor(Color.black);
		m_OffsGraph.fillRect(STAGE_XPOS-2,STAGE_YPOS-1,5*16,20);
		//////////////////////////////////////////////////
		// ステージ数表示
		//////////////////////////////////////////////////
		if(bDisp)
		{
			// Shown one-based, so stage 0 appears as 1.
			DrawZenSuji(m_nStage+1,5,STAGE_XPOS,STAGE_YPOS,16);
		}
	}

	//
	//文字列を指定フォントで描画
	//

	public void DrawFontR(int x,int y,String str,int nFontSize,Color color)
	{
		// Draws into the offscreen image; x is the right edge of the text.
		DrawFontR(m_OffsGraph,x,y,str,nFontSize,color);
	}
	public void DrawFontR(Graphics g,int x,int y,String str,int nFontSize,Color color)
	{
		int nOffs;
		//////////////////////////////////////////////////
		// フォントサイズ変更
		//////////////////////////////////////////////////
		if(m_nFontSize!=nFontSize)
		{
			m_nFontSize=nFontSize;
			// The font is replaced only when the size differs from the cached m_nFontSize.
			g.setFont(new Font("Serif",Font.BOLD,nFontSize));
		}
		nOffs=g.getFontMetrics().stringWidth(str);
		// Moves the start left by the text width so the string ends at the given x.
		x=x-nOffs;
		g.setColor(color);
		// drawString takes a baseline, so adding the font size puts roughly the top of the text at
		// y.
		g.drawString(str,x,y+nFontSize);
	}

	//
	//文字列を指定フォントで描画
	//

	public void DrawFont(int x,int y,String str,int nFontSize,Color color)
	{
		// Left-aligned variant: x is where the text starts.
		DrawFont(m_OffsGraph,x,y,str,nFontSize,color);
	}
	public void DrawFont(Graphics g,int x,int y,String str,int nFontSize,Color color)
	{
		//////////////////////////////////////////////////
		// フォントサイズ変更
		//////////////////////////////////////////////////
		if(m_nFontSize!=nFontSize)
		{
			m_nFontSize=nFontSize;
			g.setFont(new Font("Serif",Font.BOLD,nFontSize));
		}
		g.setColor(color);
		g.drawString(str,x,y+nFontSize);
	}

	//
	//エフェクト終了
	//

	public void StopEffect(int nEffectNo)
	{
	}

	//
	//残りの作業を表示する(ロード中の％表示)
	//

	public void DrawRestPercent(int nPercent)
	{
		int nLevelSize;
		int i;
		int nPercent2;
		Color color;

		//////////////////////////////////////////////////
		// ロード％表示
		//////////////////////////////////////////////////
		nPercent2=PER_WIDTH*nPercent/MAX_DATA_SIZE;
		// Only columns from m_nLoadTotal onward are drawn, so a smaller value than last time draws
		// nothing.
		for(i=m_nLoadTotal;i<nPercent2;i++)
		{
			// Colour fades from red at the left to blue at the right: column 0 is (255,0,0) and
			// column 255 is (1,0,254).
			nLevelSize=i*255/PER_WIDTH;
			color=new Color(255-nLevelSize,0,nLevelSize);
			m_OffsGraph.setColor(color);
			m_OffsGraph.drawLine(
				PER_XPOS+i,
				PER_YPOS,
				PER_XPOS+i,
				PER_YPOS+PER_HEIGHT);
		}
		m_nLoadTotal=nPercent2;
		repaint();
	}

	//
	//アプレット名をとりあえず返す
	//

	public String getAppletInfo()
	{
		return "みっちゃんdeきなこ\r\n製作・著作：たなか　ＢＹ　すずき";
	}

	//
	//指定範囲の敵を凍結する(処理なし)
	//

	public CChrObj AreaFreeze(CChrObj waku, int nDamage)
	{
		return null;
	}

	//
	//ダメージ処理(処理なし)
	//

	public boolean Damage(CChrObj chr,int nDamage)
	{
		return false;
	}

	//
	//指定の角度でプレイヤを移動させる
	//

	public boolean SetPlayerHaziki(int nAngle)
	{
		CChrObj chr;
		// A move is refused while the previous one's count is nonzero or when the player has no HP
		// left; the return value tells the caller whether it was accepted.
		if(m_nHazikiCnt!=0)return false;
		if(m_Play.m_nHP==0)return false;
		chr=m_aWork[0];
		chr.m_nMovCount=1;
		chr.m_nChrL=0;
		chr.m_nCount=9;
		// The angle is an index into the 0.1-degree table (0..3599); dividing the 65536-scaled
		// sine by 2048 gives at most 32 units per step, e.g. index 900 gives X 32 and Z 0.
		chr.m_Mov.m_nXPos=m_anSinTable[nAngle]/2048;
		chr.m_Mov.m_nZPos=m_anCosTable[nAngle]/2048;
		// Blocks further moves until this count is cleared.
		m_nHazikiCnt=20;
		return true;
	}

	//
	//凍結処理
	//

	public void DoFreeze(CChrObj chr)
	{
	}

	//
	//翼を付ける
	//

	public void MakeWing()
	{
		CChrObj chr;

		m_bWing=true;
		// The wing always uses fixed slot 1, so a second call reinitialises the same work instead
		// of adding another.
		chr=m_aWork[1];
		chr.InitPrm();
		SetPrm(chr,32);
		chr.m_Pos.Copy(m_Play.m_Pos);
		// Placed at the player's position but 40 units higher.
		chr.m_Pos.m_nYPos+=40;
	}

	//
	//文字列を指定フォントで描画
	//

	public void DrawFontC(int x,int y,String str,int nFontSize,Color color)
	{
		// Centred variant: x is the middle of the text.
		DrawFontC(m_OffsGraph,x,y,str,nFontSize,color);
	}
	public void DrawFontC(Graphics g,int x,int y,String str,int nFontSize,Color color)
	{
		int nOffs;
		//////////////////////////////////////////////////
		// フォントサイズ変更
		//////////////////////////////////////////////////
		if(m_nFontSize!=nFontSize)
		{
			m_nFontSize=nFontSize;
			g.setFont(new Font("Serif",Font.BOLD,nFontSize));
		}
		nOffs=g.getFontMetrics().stringWidth(str);
		// Shifts left by half the width; e.g. a 64-pixel-wide string at x=166 starts at 134.
		x=x-(nOffs>>1);
		g.setColor(color);
		g.drawString(str,x,y+nFontSize);
	}

	//////////////////////////////////////////////////////////////////////////////
	//初期化処理
	//////////////////////////////////////////////////////////////////////////////

	public void InitPuzzle()
	{
		//////////////////////////////////////////////////
		// 変数初期化
		//////////////////////////////////////////////////
		int nCount;
		int nPos;
		int nPos1;
		int nPos2;
		//////////////////////////////////////////////////
		// 描画しない
		//////////////////////////////////////////////////
		m_bDispPuzzle=false;
		//////////////////////////////////////////////////
		// 時間カウントを停止
		//////////////////////////////////////////////////
		m_Flag.ResetFlag(SYS_TIMECOUNT);
		//////////////////////////////////////////////////
		// とりあえず完成状態を描画
		//////////////////////////////////////////////////
		m_Kina.Create(
			PUZZLE_WIDTH,			//パズル画面全体の幅
			PUZZLE_HEIGHT,			//パズル画面全体の高さ
			m_nPieceNum,			//パズルの行数,列数
			PUZZLE_ORGX,			//パズル描画の左上座標
			PUZZLE_ORGY,			//パズル描画の左上座標
			PUZZLE_DISPX,			//パズルの描画横
			PUZZLE_DISPY);			//パズルの描画縦
		//////////////////////////////////////////////////
		// パズルの土台(穴)を黒く描画
		//////////////////////////////////////////////////
		m_Kina.ClearBack(m_OffsGraph);
		// 8 frames with the black base showing before the pieces are cut.
		LoopFrame(8);
		//////////////////////////////////////////////////
		// パズルの駒を切断
		//////////////////////////////////////////////////
		m_Kina.LineCut();
		// Frames keep running while the cut animation plays, until the puzzle reports the cut
		// finished.
		while(true)
		{
			//////////////////////////////////////////////////
			// 駒がズレながら全部出揃う
			//////////////////////////////////////////////////
			GameFrame();
			if(m_Kina.IsEndLineCut())break;
		}
		//////////////////////////////////////////////////
		//パズルをポリゴン表示モードにする
		//////////////////////////////////////////////////
		m_bDispPuzzle=true;
		//////////////////////////////////////////////////
		//パズルの穴をひとつ開ける
		//////////////////////////////////////////////////
		m_Kina.EraseLastPiece();
		// 4 frames after the hole is opened, before the shuffle.
		LoopFrame(4);
		//////////////////////////////////////////////////
		//ひたすらかき回す
		//////////////////////////////////////////////////
		nCount=0;
		// nPos1 and nPos2 remember the last two pieces moved; starting at -1 lets the first picks
		// through.
		nPos1=-1;
		nPos2=-1;
		while(true)
		{
			//////////////////////////////////////////////////
			//直前に動かした駒以外をランダムに選ぶ
			//////////////////////////////////////////////////
			nPos=CEnemy.Random(m_nPieceNum*m_nPieceNum);
			// Skipping the last two moved pieces keeps the shuffle from undoing its previous move
			// straight away.
			if(nPos==nPos1)continue;
			if(nPos==nPos2)continue;
			// A position that cannot move is retried at once, with no frame drawn.
			if(!m_Kina.IsMovePiece(nPos,m_Kina.GetPieceSize()))continue;
			nPos2=nPos1;
			nPos1=nPos;
			//////////////////////////////////////////////////
			//1フレーム移動
			//////////////////////////////////////////////////
			GameFrame();
			//////////////////////////////////////////////////
			//終了判定
			//////////////////////////////////////////////////
			if(m_Kina.IsComplete())	//完成状態だったらカウントを戻す
			{
				// A move that leaves the puzzle solved cancels its own count, so the 99th counted
				// frame is never solved and play never starts from a finished picture.
				nCount--;
			}
			nCount++;
			if(nCount>=XCHG_PIECE)break;
		}
	}

	public CChrObj MakeWork(int nMons,int nX,int nY,int nZ)
	{
		CChrObj chr;

		//////////////////////////////////////////////////
		// ワーク取得
		//////////////////////////////////////////////////
		chr=SearchWork();							//ワークを取得する
		// Returns null when all monster slots 13..51 are taken.
		if(chr==null)return null;
		//////////////////////////////////////////////////
		// ワークの設定
		//////////////////////////////////////////////////
		SetPrm(chr,nMons);
		chr.m_Pos.m_nXPos=nX;
		chr.m_Pos.m_nYPos=nY;
		chr.m_Pos.m_nZPos=nZ;
		return chr;
	}

	//////////////////////////////////////////////////////////////////////////////
	//イメージの読み込み
	//////////////////////////////////////////////////////////////////////////////
	public boolean LoadGrpData(int nInd)
	{
		String strName;
		//////////////////////////////////////////////////
		// フォルダ指定
		//////////////////////////////////////////////////
		strName="data/data";
		//////////////////////////////////////////////////
		// グラフィック読み込み
		//////////////////////////////////////////////////
		if(nInd<10)
		{
			// Pads one-digit indexes to two digits: index 5 gives "data/data05.gif" and 42 gives
			// "data/data42.gif".
			strName+="0"+nInd+".gif";
		}
		else
		{
			strName+=nInd+".gif";
		}
		
		// The path is relative to the applet's code base.
		m_aImage[nInd]=getImage(getCodeBase(),strName);
		// Tracked under its own index, so the wait below blocks only for this image.
		AddMediaT(m_aImage[nInd],nInd);
		// isErrorAny covers every image added so far, so after one failure each later call also
		// returns false; InitApplet ignores the result.
		if(!WaitMediaT(nInd))return false;
		return true;
	}

	//////////////////////////////////////////////////////////////////////////////
	//アプレットの初期化(ロード画面と画像読み込み)
	//////////////////////////////////////////////////////////////////////////////
	public boolean InitApplet()
	{
		int nCount;
		int i;

		nCount=0;
		// The loading screen is drawn before any image is fetched, so it uses only drawing calls.
		ClearSurfaceLoading(m_OffsGraph);
		m_nLoadTextY=32;
		m_OffsGraph.setColor(Color.white);
		m_OffsGraph.setFont(new Font("Serif",Font.BOLD,16));
		DrawLoadText("きなこっ");
		DrawLoadText("２００３　たなかスタジオ");
		DrawLoadText("読み込み中です。");
		DrawLoadText("しばらくお待ちください。");
		DrawLoadText("読み込みが完了してタイトル画面が表示されたら");
		DrawLoadText("ネットを切断してしまってＯＫです。");
		// Frame drawn one pixel outside the bar area that DrawRestPercent fills.
		m_OffsGraph.drawRect(PER_XPOS-1,PER_YPOS-1,PER_WIDTH+1,PER_HEIGHT+2);
		DrawRestPercent(nCount);
		//////////////////////////////////////////////////
		// 各クラスを先に読み込んでおく
		//////////////////////////////////////////////////
		new CTitle(this);
		new CSlideXChg();
		new CChrObj();
		new CGameMain(this);
		new CDrawBack(this);
		new CCalc3D();
		new CEnemy(this);
		new CStage(this);
		new CPolyData();
		new CModelData();
		new CModelData2();
		new CModelData3();
		new CioCGI(getDocumentBase());
		nCount++;
		DrawRestPercent(nCount);
		//////////////////////////////////////////////////
		// 画像の読み込み
		//////////////////////////////////////////////////
		i=0;
		// 62 images bring the count from 1 to 63, one bar step per image.
		do
		{
			LoadGrpData(i);
			nCount++;
			DrawRestPercent(nCount);
		}while(++i<MAX_IMAGE);
		// Makes sure the bar is full even if the step count fell short.
		DrawRestPercent(MAX_DATA_SIZE);
		m_OffsGraph.setColor(Color.white);
		DrawLoadText("読み込みが終了しました。");
		repaint();
		// Short pause so the finished message can be seen before the title appears.
		Wait(250);
		return true;
	}

	//////////////////////////////////////////////////////////////////////////////
	//フレーム表示
	//////////////////////////////////////////////////////////////////////////////
	public void GameDisplay()
	{
		/////////////////////////////////////////////////
		//コインの演出
		/////////////////////////////////////////////////
		if(m_Flag.GetFlag(SYS_KIRAPLAY))
		{
			// Only one of the three frame modes runs per frame; the coin mode has priority, then
			// the ball mode, then normal play.
			GameDisplay_3();
		}
		/////////////////////////////////////////////////
		//ボールの演出
		/////////////////////////////////////////////////
		else if(m_Flag.GetFlag(SYS_BALLPLAY))
		{
			GameDisplay_2();
		}
		/////////////////////////////////////////////////
		//通常表示
		/////////////////////////////////////////////////
		else
		{
			GameDisplay_1();
		}
	}

	//
	//効果音を実行する(ゲーム内処理)
	//

	public void PlayEffectG(int nEffectNo)
	{
	}

	//
	//効果音を実行する
	//

	public void PlayEffect(int nEffectNo)
	{
	}

	//
	//効果音フラグのクリア
	//

	public void ClearEffectFlag()
	{
	}

	//
	//マウスが画面外に出た
	//

	public boolean mouseExit(Event evt,int x, int y)
	{
		// -1,-1 lies outside the give-up button, so a press after the pointer leaves cannot
		// trigger it.
		m_nMouseX=-1;
		m_nMouseY=-1;
		return true;
	}

	//
	//プログラム初期化
	//

	public void InitProc()
	{
		//////////////////////////////////////////////////
		// 3D計算クラスの初期化
		//////////////////////////////////////////////////
		m_Calc3D=new CCalc3D();
		// The 3D calculator must be initialised before the normal vectors below are computed.
		m_Calc3D.Init();
		//////////////////////////////////////////////////
		// 敵クラスのインスタンス生成
		//////////////////////////////////////////////////
		m_Enemy=new CEnemy(this);
		//////////////////////////////////////////////////
		// ステージクラスのインスタンス生成
		//////////////////////////////////////////////////
		m_Stage=new CStage(this);
		//////////////////////////////////////////////////
		// メインクラスのインスタンス生成
		//////////////////////////////////////////////////
		m_Game=new CGameMain(this);
		//////////////////////////////////////////////////
		// 背景クラス初期化
		//////////////////////////////////////////////////
		m_Back=new CDrawBack(this);
		//////////////////////////////////////////////////
		//イメージデータ用
		//////////////////////////////////////////////////
		m_aImage=new Image[MAX_IMAGE];
		//////////////////////////////////////////////////
		//テーブルの生成
		//////////////////////////////////////////////////
		InitSinTable();
		//////////////////////////////////////////////////
		// データ読み込みクラスの初期化
		//////////////////////////////////////////////////
		m_PolyData=new CPolyData();
		m_ModelData=new CModelData();
		m_ModelData2=new CModelData2();
		m_ModelData3=new CModelData3();
		//////////////////////////////////////////////////
		//ポリゴンの法線ベクトル用イニシャライズ
		//////////////////////////////////////////////////
		m_aNormVect=new CBertex[MAX_POLY];
		// Model data rows hold [0] point count (3 or 4), [1] attribute bits, [2] colour index into
		// m_anPolyColor and [3..6] point indexes into m_PolyData.m_anPoint.
		for(int i=0;i<MAX_POLY;i++)
		{
			m_aNormVect[i]=new CBertex();
			//法線ﾍﾞｸﾄﾙ計算
			int nPoint0;
			int nPoint1;
			int nPoint2;
			int nPoint3;
			nPoint0=GetModelData(i,3);
			nPoint1=GetModelData(i,4);
			nPoint2=GetModelData(i,5);
			nPoint3=GetModelData(i,6);
			// Triangles use three points for the normal; every other count is treated as a quad.
			if(GetModelData(i,0)==3)
			{
				m_Calc3D.CalcNormalVect(m_aNormVect[i],
					m_PolyData.m_anPoint[nPoint0][0],		//頂点P0
					m_PolyData.m_anPoint[nPoint0][1],
					m_PolyData.m_anPoint[nPoint0][2],
					m_PolyData.m_anPoint[nPoint1][0],		//頂点P1
					m_PolyData.m_anPoint[nPoint1][1],
					m_PolyData.m_anPoint[nPoint1][2],
					m_PolyData.m_anPoint[nPoint2][0],		//頂点P2
					m_PolyData.m_anPoint[nPoint2][1],
					m_PolyData.m_anPoint[nPoint2][2]);
			}
			else
			{
				m_Calc3D.CalcNormalVect(m_aNormVect[i],
					m_PolyData.m_anPoint[nPoint0][0],		//頂点P0
					m_PolyData.m_anPoint[nPoint0][1],
					m_PolyData.m_anPoint[nPoint0][2],
					m_PolyData.m_anPoint[nPoint1][0],		//頂点P1
					m_PolyData.m_anPoint[nPoint1][1],
					m_PolyData.m_anPoint[nPoint1][2],
					m_PolyData.m_anPoint[nPoint2][0],		//頂点P2
					m_PolyData.m_anPoint[nPoint2][1],
					m_PolyData.m_anPoint[nPoint2][2],
					m_PolyData.m_anPoint[nPoint3][0],		//頂点P3
					m_PolyData.m_anPoint[nPoint3][1],
					m_PolyData.m_anPoint[nPoint3][2]);
			}
			//反転フラグがたっているか調べる
			if((GetModelData(i,1)&1)!=0)
			{
				m_aNormVect[i].m_nXPos=-m_aNormVect[i].m_nXPos;
				m_aNormVect[i].m_nYPos=-m_aNormVect[i].m_nYPos;
				m_aNormVect[i].m_nZPos=-m_aNormVect[i].m_nZPos;
			}
		}
		//////////////////////////////////////////////////
		// ワークのステータスの初期化
		//////////////////////////////////////////////////
		m_aWork=new CChrObj[MAX_CHAR];
		for(int i=0;i<MAX_CHAR;i++)
		{
			m_aWork[i]=new CChrObj();
			// Gives each work its own buffer for projected points, filled by MoveObj.
			m_aWork[i].Init(MAX_POINT);			//ポイント数分のバッファを確保
			// The slot number is stored so collision loops can skip the work itself and its parts.
			m_aWork[i].m_nWorkNo=i;
		}
		// The game, the enemy code and this class all hold the same slot-0 object, so a change
		// made through any of them is seen by all.
		m_Enemy.m_Play=m_aWork[0];
		//プレイヤの一時保存場所
		m_Game.m_Play=m_aWork[0];
		m_Play=m_aWork[0];
	}
	//////////////////////////////////////////////////////////////////////////////
	//クリックまち
	//////////////////////////////////////////////////////////////////////////////
	public void WaitMouseClick()
	{
		// Clears the flag first, so a press made before the call does not count; then polls every
		// 20 ms until mouseDown sets it.
		m_nMouseLeft=0;
		while(m_nMouseLeft!=1)
		{
			Wait(20);
		}
	}

	//////////////////////////////////////////////////////////////////////////////
	//背景用の色を指定して表示
	//////////////////////////////////////////////////////////////////////////////
	public void FrameBack(Color colorBack,Color colorFrame)
	{
		// Fills the inner area, then draws the four border bars, top, bottom, left and right, each
		// PUZZLE_FRAME_SIZE wide.
		m_OffsGraph.setColor(colorBack);
		m_OffsGraph.fillRect(PUZZLE_ORGX+PUZZLE_FRAME_SIZE,
							PUZZLE_ORGY+PUZZLE_FRAME_SIZE,
							PUZZLE_WIDTH-PUZZLE_FRAME_SIZE*2,
							PUZZLE_HEIGHT-PUZZLE_FRAME_SIZE*2);
		m_OffsGraph.setColor(colorFrame);
		m_OffsGraph.fillRect(PUZZLE_ORGX,
							PUZZLE_ORGY,
							PUZZLE_WIDTH,
							PUZZLE_FRAME_SIZE);
		m_OffsGraph.fillRect(PUZZLE_ORGX,
							PUZZLE_ORGY+PUZZLE_HEIGHT-PUZZLE_FRAME_SIZE,
							PUZZLE_WIDTH,
							PUZZLE_FRAME_SIZE);
		m_OffsGraph.fillRect(PUZZLE_ORGX,
							PUZZLE_ORGY,
							PUZZLE_FRAME_SIZE,
							PUZZLE_HEIGHT);
		m_OffsGraph.fillRect(PUZZLE_ORGX+PUZZLE_WIDTH-PUZZLE_FRAME_SIZE,
							PUZZLE_ORGY,
							PUZZLE_FRAME_SIZE,
							PUZZLE_HEIGHT);
	}

	//////////////////////////////////////////////////////////////////////////////
	// 数字の表示
	//////////////////////////////////////////////////////////////////////////////
	public void DrawZenSuji(Graphics g,int nValue,int nKeta,int x,int y,int nFontSize)
	{
		int nData;
		int i;
		boolean bDisp;

		// Leading zeros are hidden until the first nonzero digit; e.g. 305 in 5 digits has digits
		// 0,0,3,0,5 and draws positions 2 to 4.
		bDisp=false;
		for(i=0;i<nKeta;i++)
		{
			nData=GetKetaSuji(nValue,nKeta-i);					//上の桁から数字を取得
			// The last position is always drawn, so a value of 0 still shows one zero at the right
			// end.
			if(nData!=0 || bDisp || i+1==nKeta)
			{
				DrawFont(g,x+i*nFontSize,y,m_astrZenSuji[nData],nFontSize,Color.white);
				bDisp=true;
			}
		}
	}
	public void DrawZenSuji(int nValue,int nKeta,int x,int y,int nFontSize)
	{
		DrawZenSuji(m_OffsGraph,nValue,nKeta,x,y,nFontSize);
	}

	//
	//指定した桁の数字を取得する(1が一の位)
	//

	public int GetKetaSuji(int nValue,int nKeta)
	{
		int nBase;
		int nRest;
		int nDiv;

		// nBase becomes 10 to the power nKeta, e.g. 1000 for the third digit.
		nBase=1;
		for(;nKeta>0;nKeta--)
		{
			nBase*=10;
		}
		nRest=nValue%nBase;
		nDiv=nBase/10;
		// Removes the lower digits and divides: for 305 and digit 3, rest 305, div 100,
		// (305-5)/100 = 3; for digit 2, rest 5, div 10, (5-5)/10 = 0.
		return (nRest-nRest%nDiv)/nDiv;
	}

	//
	//文字列をロード中表示する
	//

	public void DrawLoadText(String strText)
	{
		// Uses whatever font and colour were set on the offscreen Graphics beforehand.
		m_OffsGraph.drawString(strText,16,m_nLoadTextY);
		m_nLoadTextY+=16;
	}

	//
	//ロード中の背景を描画する
	//

	public void ClearSurfaceLoading(Graphics g)
	{
		int x;
		int y;

		// Fills 56x41 tiles of 8 pixels, covering 448x328; red grows with x, green with y, and
		// blue falls from 100 to 5 at the last tile, so no component leaves 0..255.
		y=0;
		do
		{
			x=0;
			do
			{
				g.setColor(new Color(x<<1,y<<1,100-(x+y)));
				g.fillRect(x<<3,y<<3,8,8);
			}while(++x<56);
		}while(++y<41);
	}

	///////////////////////////////////////////////////
	//クリックまち
	///////////////////////////////////////////////////
	public void WaitKeyClick()
	{
		m_nMouseLeft=0;
		while(m_nMouseLeft!=1)
		{
			Wait(20);
		}
	}

	//
	//ゲーム画面で写真を入れ替える
	//

	public void XChgDisplay()
	{
		CSlideXChg xChg;
		boolean bComplete;

		///////////////////////////////////////////
		//パズルをスライドさせて入れ替える
		///////////////////////////////////////////
		xChg=new CSlideXChg();
		// Sets up a slide transition over the puzzle area.
		xChg.Create(PUZZLE_DISPX,
					PUZZLE_DISPY,
					PUZZLE_ORGX,
					PUZZLE_ORGY,
					PUZZLE_WIDTH,
					PUZZLE_HEIGHT,
					15);
		// Each step is drawn into the offscreen image and shown with 10 ms waits on both sides,
		// until XChg reports the transition complete.
		while(true)
		{
			bComplete=xChg.XChg(m_OffsGraph);
			WaitRepaint(10);
			if(bComplete)break;
		}
	}

	//
	//1ゲーム開始
	//

	public void XChgGameDisplay()
	{
		// The full game screen is drawn into the offscreen image first, so the slide reveals a
		// finished frame.
		GameDisplay();
		DrawStage(true);
		DrawTime(true);
		DrawScore(true);
		DrawGiveupButton();
		XChgDisplay();
	}

	//
	//ゲーム画面の枠を表示する
	//

	public void DispGameFrame()
	{
		// Image 0 covers the screen from the top-left corner; stage and score are redrawn over it.
		m_OffsGraph.drawImage(m_aImage[0],0,0,this);
		DrawStage(true);
		DrawScore(true);
	}

	//
	//マウスドラッグ
	//

	public boolean mouseDrag(Event evt,int x, int y)
	{
		// Updating the position during a drag keeps the coordinates current while a button is
		// held.
		m_nMouseX=x;
		m_nMouseY=y;
		return true;
	}

	//
	//画面１フレームの表示
	//	システムフラグを考慮
	//

	public void LoopFrame(int count)
	{
		// Runs whole frames, so animation, timer and repaint all advance while the caller waits.
		for(int i=0;i<count;i++)GameFrame();
	}

	public void GameFrame()
	{
		// Draws the current mode's scene first, so the puzzle and text below appear on top.
		GameDisplay();
		//////////////////////////////////////////////////
		// パズルの描画
		//////////////////////////////////////////////////
		if(m_bDispPuzzle)
		{
			// Pieces are shown separately while puzzle display is on; otherwise the whole picture
			// is drawn.
			m_Kina.DrawDisplay(m_OffsGraph);
		}
		else
		{
			m_Kina.DrawPicture(m_OffsGraph);
		}
		//////////////////////////////////////////////////
		// 開始の文字(黒い縁取り付き)
		//////////////////////////////////////////////////
		if(m_Flag.GetFlag(SYS_DISPSTART))
		{
			// Four black copies offset by one pixel diagonally, then white in the middle, give the
			// caption a black outline.
			DrawFontC(165,143,"すたーと！",32,Color.black);
			DrawFontC(167,143,"すたーと！",32,Color.black);
			DrawFontC(165,145,"すたーと！",32,Color.black);
			DrawFontC(167,145,"すたーと！",32,Color.black);
			DrawFontC(166,144,"すたーと！",32,Color.white);
		}
		//////////////////////////////////////////////////
		// 時間カウント
		//////////////////////////////////////////////////
		if(m_Flag.GetFlag(SYS_TIMECOUNT))
		{
			m_nGameTime--;
		}
		// Keeps the timer from going below 0, which GameMain's loop test relies on.
		if(m_nGameTime<0)m_nGameTime=0;
		DrawTime(true);
		// Ends any one-frame NO_MOVE pause.
		SetAllChrFlag();
		// Sleeps 30 ms, shows the frame, then sleeps 30 ms more, so one frame takes at least 60
		// ms.
		WaitRepaint(30);
		ClearEffectFlag();
	}

	//
	//通常のフレーム表示
	//

	public void GameDisplay_1()
	{
		// The player is updated before the camera, so the camera follows this frame's
		// m_nPlayAngle; then the other works move and everything is projected before drawing.
		m_Game.Player();
		MoveCamera();
		MoveObj();
		// SYS_MOVEPIECE mirrors whether a puzzle piece is still sliding this frame.
		if(m_Kina.MovePiece())m_Flag.SetFlag(SYS_MOVEPIECE);
		else m_Flag.ResetFlag(SYS_MOVEPIECE);
		DispView(m_OffsGraph);
	}

	//
	//ボール演出中のフレーム表示
	//

	public void GameDisplay_2()
	{
		// Ball mode advances the puzzle and its own effect but does not call MoveObj or DispView,
		// so the 3D scene is not redrawn.
		if(m_Kina.MovePiece())m_Flag.SetFlag(SYS_MOVEPIECE);
		else m_Flag.ResetFlag(SYS_MOVEPIECE);
		m_TReal02.Main();
	}

	//
	//全キャラの行動停止フラグを解除
	//

	public void SetAllChrFlag()
	{
		int i;

		i=0;
		do
		{
			// Runs over every slot, used or not.
			m_aWork[i].ResetFlag(NO_MOVE);
		}while(++i<MAX_CHAR);
	}

	//
	//アプレットの開始
	//

	public void start()
	{
		// Only one game thread is ever running; a repeated start() does nothing.
		if(m_Thread==null)
		{
			m_Thread=new Thread(this);
			m_Thread.start();
		}
	}

	//
	//アプレットの停止
	//

	public void stop()
	{
		if(m_Thread!=null)
		{
			// The stopped thread is dropped, so the next start() runs run() from InitProc again.
			m_Thread.stop();
			m_Thread=null;
		}
	}

	public void destroy()
	{
	}

	//
	//アプレットの初期化
	//

	public void init()
	{
		resize(SCR_WIDTH,SCR_HEIGHT);
		InitMediaT();
		// The offscreen image exists before the thread starts, since InitApplet draws into it
		// first.
		m_OffsImage=createImage(SCR_WIDTH,SCR_HEIGHT2);
		m_OffsGraph=m_OffsImage.getGraphics();
		// Shows the name panel at once; run() hides it after loading.
		MakeSubmit();
		m_TReal02.Create(this);
		m_Kira.Create(this);
	}

	//
	//メインループ
	//

	public void run()
	{
		CTitle title;
		int nResult;

		// InitProc must come first: InitApplet needs the image array, and the title needs the
		// loaded images.
		InitProc();
		InitApplet();
		title=new CTitle(this);
		m_Panel.hide();
		m_bInputName=false;
		while(true)
		{
			title.Main();
			// Each new game restarts at stage 0 with score 0, after the title screen returns.
			InitGame();
			m_Back.Init();
			while(true)
			{
				// The stage is set up from the current m_nStage at the start of each loop.
				m_Stage.InitStage(m_nStage);
				XChgGameDisplay();
				InitPuzzle();
				StartGame();
				nResult=GameMain();
				// 0 is game over, 1 is clear (which also advances m_nStage), and 2 is reset, which
				// repeats the same stage because m_nStage is unchanged.
				switch(nResult)
				{
					case 0:
						title.GameOver();
						break;
					case 1:
						StageClear();
						break;
					default:
						break;
				}
				// Game over returns to the title screen.
				if(nResult==0)break;
				//全ステージクリア
				if(m_nStage==MAX_STAGE)
				{
					// StageClear has already advanced m_nStage, so the staff roll follows clearing
					// stage index 6.
					title.StaffRoll();
					break;
				}
			}
		}
	}

	//
	//ゲームの初期化
	//

	public void InitGame()
	{
		m_nStage=0;
		m_nScore=0;
	}

	//
	//1ステージのメイン
	//	戻り値 0:ゲームオーバー 1:クリア 2:リセット
	//

	public int GameMain()
	{
		ClearEffectFlag();
		do
		{
			// Checked before each frame so a reset takes effect without drawing another frame.
			if(m_bReset)return 2;
			GameFrame();
			// Clicks are handled only while no piece is sliding; since m_nMouseLeft stays 1 until
			// mouseUp, a held button is seen again on later frames.
			if(m_nMouseLeft==1 && !m_Kina.MovePiece())
			{
				// If the click moved a piece, two frames let it settle before checking completion;
				// 3 more frames are shown before reporting a clear.
				if(m_Kina.DoMouse(m_nMouseX,m_nMouseY))
				{
					LoopFrame(2);
					if(m_Kina.IsComplete())
					{
						LoopFrame(3);
						return 1;
					}
				}
				else if(IsClickGiveup())
				{
					// Shows the pressed button image for three frames, restores it, and ends the
					// stage as a game over.
					m_nGiveBtn=1;
					DrawGiveupButton();
					GameFrame();
					GameFrame();
					GameFrame();
					m_nGiveBtn=0;
					DrawGiveupButton();
					return 0;
				}
			}
		}while(m_nGameTime!=0);
		return 0;
	}

	//
	//ギブアップボタンがクリックされたか
	//

	public boolean IsClickGiveup()
	{
		// Hit box x 368..430 and y 240..259; upper bounds are exclusive.
		if(m_nMouseX>=GIVE_DISPX && m_nMouseY>=GIVE_DISPY && m_nMouseX<GIVE_DISPX+63 && m_nMouseY<GIVE_DISPY+20)
		{
			return true;
		}
		return false;
	}

	//
	//ギブアップボタンの描画
	//

	public void DrawGiveupButton()
	{
		int nImage;

		nImage=60;
		if(m_nGiveBtn==1)nImage=61;
		m_OffsGraph.drawImage(m_aImage[nImage],GIVE_DISPX,GIVE_DISPY,this);
	}

	//
	//ステージクリア
	//

	public void StageClear()
	{
		// Turns piece display off so GameFrame draws the whole picture while the clear sequence
		// runs.
		m_bDispPuzzle=false;

		//////////////////////////////////////////////////
		// 時間カウントを停止
		//////////////////////////////////////////////////
		m_Flag.ResetFlag(SYS_TIMECOUNT);
		//////////////////////////////////////////
		//少し待つ
		//////////////////////////////////////////
		LoopFrame(32);
		//////////////////////////////////////////
		//クリア画像表示
		//////////////////////////////////////////
		m_OffsGraph.drawImage(m_aImage[1],PUZZLE_ORGX,PUZZLE_ORGY,this);
		// Centred at x = 74+150 = 224.
		DrawFontC(PUZZLE_ORGX+PUZZLE_WIDTH/2,PUZZLE_ORGY+100,"すてーじ",32,Color.white);
		DrawFontC(PUZZLE_ORGX+PUZZLE_WIDTH/2,PUZZLE_ORGY+140,"くりあっ！",32,Color.white);
		///////////////////////////////////////////
		//パズルをスライドさせて入れ替える
		///////////////////////////////////////////
		XChgDisplay();
		///////////////////////////////////////////
		//残り時間をスコアに変換
		///////////////////////////////////////////
		while(m_nGameTime!=0)
		{
			// Moves the time into the score in chunks of 67 with a repaint after each; e.g. 150
			// becomes 83, then 16, then 0, adding 67, 67 and 16.
			if(m_nGameTime>=SCORE_ADD)
			{
				m_nGameTime-=SCORE_ADD;
				m_nScore+=SCORE_ADD;
			}
			else
			{
				m_nScore+=m_nGameTime;
				m_nGameTime=0;
			}
			DrawTime(true);
			DrawScore(true);
			WaitRepaint(10);
		}
		///////////////////////////////////////////
		//少し待つ
		///////////////////////////////////////////
		WaitRepaint(400);
		///////////////////////////////////////////
		//次のステージへ
		///////////////////////////////////////////
		m_bDispPuzzle=true;
		// Puzzle display is switched back on and the stage index advances for the next loop in
		// run().
		m_nStage++;
	}

	//ワークの在庫検索
	public CChrObj SearchWork()
	{
		// Monster slots only: 13..51.
		return SearchWork(MAX_BACK,MAX_MONS);
	}

	//
	//キャラを奥行き順に並べて描画する
	//

	public void DrawMain(Graphics g)
	{
		int[] anZ=new int[MAX_CHAR];
		int[] anWork=new int[MAX_CHAR];
		int i;
		int j;
		int nTmp;
		CChrObj chr;

		i=0;
		do
		{
			chr=m_aWork[i];
			anZ[i]=chr.m_nDispZ;
			// The sort key is the projected depth from MoveObj, moved by 40000 for BACK and by
			// ±10000 for the stacking flags, so those groups keep apart from normal depths.
			if(chr.GetFlag(BACK))anZ[i]-=40000;
			if(chr.GetFlag(UEKASANE))anZ[i]+=10000;
			if(chr.GetFlag(SITAKASANE))anZ[i]-=10000;
			anWork[i]=i;
		}while(++i<MAX_CHAR);
		//////////////////////////////////////////////////
		//奥行きでソート
		//////////////////////////////////////////////////
		i=0;
		// Exchange sort into ascending key order; the work with the smallest key is drawn first
		// and the largest ends up on top.
		do
		{
			for(j=i+1;j<MAX_CHAR;j++)
			{
				if(anZ[i]>anZ[j])
				{
					nTmp=anZ[i];
					anZ[i]=anZ[j];
					anZ[j]=nTmp;
					nTmp=anWork[i];
					anWork[i]=anWork[j];
					anWork[j]=nTmp;
				}
			}
		}while(++i<MAX_CHAR-1);
		i=0;
		do
		{
			chr=m_aWork[anWork[i]];
			// Unused and hidden works take part in the sort but are skipped here.
			if(chr.GetFlag(WORKUSE) && !chr.GetFlag(NO_DISP))
			{
				DrawObj(anWork[i]);
			}
		}while(++i<MAX_CHAR);
	}

	//
	//キャラ１体をポリゴンの奥行き順に描画する
	//

	public void DrawObj(int nWork)
	{
		CChrObj chr;
		int nChr;
		int nNega;
		int nFirst;
		int nCount;
		int[] anZ;
		int[] anPoly;
		int i;
		int j;
		int nTmp;

		chr=m_aWork[nWork];
		// Flash overrides the work's own filter for this draw only.
		if(chr.GetFlag(FLASH))m_nFlash=DRAW_FLASH;
		else m_nFlash=chr.m_nFlash;
		m_nPolyZoom=chr.m_nZoom2;
		nChr=chr.m_nChrH+chr.m_nChrL;
		// The pattern table row gives [0] first polygon, [1] last polygon, [2] first point, [3]
		// last point and [4] the X-mirror flag.
		nNega=m_PolyData.m_anPatTable[nChr][4];
		nFirst=m_PolyData.m_anPatTable[nChr][0];
		// The polygon range is inclusive: first 10 and last 14 give 5 polygons.
		nCount=m_PolyData.m_anPatTable[nChr][1]-nFirst+1;
		anZ=new int[nCount];
		anPoly=new int[nCount];
		//////////////////////////////////////////////////
		//ポリゴンごとの平均の奥行きを求める
		//////////////////////////////////////////////////
		for(i=0;i<nCount;i++)
		{
			int nPoly=nFirst+i;
			int nPoints=GetModelData(nPoly,0);
			anZ[i]=0;
			for(j=0;j<nPoints;j++)
			{
				// Averages the projected Z of each vertex from the work's buffer, where Z is
				// stored at point*3+2.
				anZ[i]+=chr.m_anCalcBuf[GetModelData(nPoly,j+3)*3+2];
			}
			anZ[i]/=nPoints;
			//属性による奥行きの補正
			if((GetModelData(nPoly,1)&4)!=0)anZ[i]=(int)(anZ[i]*0.5);
			if((GetModelData(nPoly,1)&8)!=0)anZ[i]-=10000;
			if((GetModelData(nPoly,1)&0x10)!=0)anZ[i]=(int)(anZ[i]*1.5);
			if((GetModelData(nPoly,1)&0x20)!=0)anZ[i]+=10000;
			anPoly[i]=nPoly;
		}
		//////////////////////////////////////////////////
		//奥行きでソート
		//////////////////////////////////////////////////
		for(i=0;i<nCount-1;i++)
		{
			for(j=i+1;j<nCount;j++)
			{
				// Same ascending exchange sort as DrawMain, so polygons with larger depth are
				// painted later and cover earlier ones.
				if(anZ[i]>anZ[j])
				{
					nTmp=anZ[i];
					anZ[i]=anZ[j];
					anZ[j]=nTmp;
					nTmp=anPoly[i];
					anPoly[i]=anPoly[j];
					anPoly[j]=nTmp;
				}
			}
		}
		for(i=0;i<nCount;i++)
		{
			DrawPolygon(nWork,anPoly[i],nNega);
		}
		// Clearing FLASH here makes the white flash last one drawn frame.
		chr.ResetFlag(FLASH);
	}

	//
	//ポリゴンを書く
	//

	public boolean DrawPolygon(int nWork,int nPoly,int nNega)
	{
		CChrObj chr;				//ワーク１個を扱う
		CBertex Bertex;
		Color color;
		int nPointNo;
		int nPointNo2;
		int nPointNo3;
		int nPointNo4;
		int[] anX;
		int[] anY;

		chr=m_aWork[nWork];
		// The normal is copied so the shared table in m_aNormVect stays unrotated.
		Bertex=new CBertex();
		///////////////////////////////////////////
		//法線ベクトルを変形し回転
		///////////////////////////////////////////
		Bertex.m_nXPos=m_aNormVect[nPoly].m_nXPos;
		Bertex.m_nYPos=m_aNormVect[nPoly].m_nYPos;
		Bertex.m_nZPos=m_aNormVect[nPoly].m_nZPos;
		//////////////////////////////////////////////////
		//ネガ(ｘ軸反転)
		//////////////////////////////////////////////////
		if(nNega==1)Bertex.m_nXPos=-Bertex.m_nXPos;
		//////////////////////////////////////////////////
		//キャラごとの回転
		//////////////////////////////////////////////////
		if(!chr.GetFlag(ROLZ_LAST))
		{
			// The normal gets the same per-character rotation as the points in MoveObj.
			m_Calc3D.Rotate(Bertex,chr.m_nXr,chr.m_nYr,chr.m_nZr);		//移動の回転
		}
		else
		{
			m_Calc3D.RotateZl(Bertex,chr.m_nXr,chr.m_nYr,chr.m_nZr);		//移動の回転
		}
		//////////////////////////////////////////////////
		//スクリーンへの変形
		//////////////////////////////////////////////////
		m_Calc3D.Rotate(Bertex,m_nXw,m_nYw,m_nZw);
		//////////////////////////////////////////////////
		//面が裏向きの場合ひっくり返す
		//////////////////////////////////////////////////
		if(Bertex.m_nZPos*m_nZs<=1)
		{
			//////////////////////////////////////////////////
			//拡大表示中か両面フラグ(2)が立っていれば裏面も描く
			//////////////////////////////////////////////////
			if(m_nPolyZoom==100 && (GetModelData(nPoly,1)&2)==0)return false;
			//////////////////////////////////////////////////
			//普通の裏返し
			//////////////////////////////////////////////////
			Bertex.m_nXPos=-Bertex.m_nXPos;
			// Flipping the whole normal lights the back face as if it were the front.
			Bertex.m_nYPos=-Bertex.m_nYPos;
			Bertex.m_nZPos=-Bertex.m_nZPos;
		}
		int nDepth;
		// Brightness comes from the normal's direction: for example, a normal of (100,0,0) gives
		// 200, which MakePolyColor turns into 115 percent.
		nDepth=(Bertex.m_nXPos<<1)-Bertex.m_nYPos+Bertex.m_nZPos;
		if(m_nFlash==DRAW_FLASH)
		{
			// A flashing polygon ignores both its colour index and its lighting.
			color=Color.white;
		}
		else if(chr.m_nFreeze!=0)		//凍結中
		{
			//////////////////////////////////////////////////
			//凍結中の色で描画
			//////////////////////////////////////////////////
			color=MakePolyColor(GetModelData(nPoly,2),nDepth,DRAW_FREEZE);
		}
		else if(chr.GetFlag(DARK))
		{
			//MakePolyColorで参照する
			m_DrawChr=chr;
			// MakePolyColor takes only numbers, so the DARK filter reads the work and polygon from
			// these fields.
			m_DrawPoly=nPoly;
			//////////////////////////////////////////////////
			//高さに応じて暗くする
			//////////////////////////////////////////////////
			color=MakePolyColor(GetModelData(nPoly,2),nDepth,DRAW_DARK);
		}
		else
		{
			color=MakePolyColor(GetModelData(nPoly,2),nDepth,m_nFlash);
		}
		// A null colour means the DARK filter cut this polygon off; it is not drawn, but the
		// method still returns true.
		if(color==null)return true;
		m_OffsGraph.setColor(color);
		nPointNo=GetModelData(nPoly,3);
		nPointNo2=GetModelData(nPoly,4);
		nPointNo3=GetModelData(nPoly,5);
		nPointNo4=GetModelData(nPoly,6);
		if(GetModelData(nPoly,0)==3)
		{
			anX=new int[3];
			anY=new int[3];
			// Screen X and Y come from the work's buffer at point*3 and point*3+1, as written by
			// MoveObj.
			anX[0]=chr.m_anCalcBuf[nPointNo*3+0];	
			anY[0]=chr.m_anCalcBuf[nPointNo*3+1];	
			anX[1]=chr.m_anCalcBuf[nPointNo2*3+0];	
			anY[1]=chr.m_anCalcBuf[nPointNo2*3+1];	
			anX[2]=chr.m_anCalcBuf[nPointNo3*3+0];	
			anY[2]=chr.m_anCalcBuf[nPointNo3*3+1];
			// Only a non-100 zoom changes the corners, scaling them about the polygon's centre.
			if(m_nPolyZoom!=100)SetPolyZoom(anX,anY,3);
			m_OffsGraph.fillPolygon(anX,anY,3);
		}
		else
		{
			anX=new int[4];
			anY=new int[4];
			anX[0]=chr.m_anCalcBuf[nPointNo*3+0];		//ｘをそれぞれ設定
			anY[0]=chr.m_anCalcBuf[nPointNo*3+1];
			anX[1]=chr.m_anCalcBuf[nPointNo2*3+0];	
			anY[1]=chr.m_anCalcBuf[nPointNo2*3+1];	
			anX[2]=chr.m_anCalcBuf[nPointNo3*3+0];	
			anY[2]=chr.m_anCalcBuf[nPointNo3*3+1];
			anX[3]=chr.m_anCalcBuf[nPointNo4*3+0];	
			anY[3]=chr.m_anCalcBuf[nPointNo4*3+1];
			if(m_nPolyZoom!=100)SetPolyZoom(anX,anY,4);
			m_OffsGraph.fillPolygon(anX,anY,4);
		}
		return true;
	}

	//
	//ポリゴンを重心を中心に拡大する
	//

	public void SetPolyZoom(int[] anX,int[] anY,int nCount)
	{
		int nSumX;
		int nSumY;
		int nCenterX;
		int nCenterY;
		int i;

		nSumX=0;
		nSumY=0;
		for(i=0;i<nCount;i++)
		{
			nSumX+=anX[i];
			nSumY+=anY[i];
		}
		// The centre is the integer average of the corners; e.g. (0,0),(30,0),(0,30) gives
		// (10,10).
		nCenterX=nSumX/nCount;
		nCenterY=nSumY/nCount;
		for(i=0;i<nCount;i++)
		{
			// Each corner moves away from the centre by m_nPolyZoom percent; at 200, (0,0) becomes
			// (-10,-10) around (10,10).
			anX[i]=(anX[i]-nCenterX)*m_nPolyZoom/100+nCenterX;
			anY[i]=(anY[i]-nCenterY)*m_nPolyZoom/100+nCenterY;
		}
	}

	//
	//ポリゴンの色を作る
	//	nLight:法線から求めた明るさ　nFilter:描画フィルタ
	//

	public Color MakePolyColor(int nColor,int nLight,int nFilter)
	{
		int nRate;
		int nR;
		int nG;
		int nB;

		nRate=100;
		// The brightness value picks a rate: below -300 gives 70%, below -150 85%, above 300 130%,
		// above 150 115%, otherwise 100%.
		if(nLight<-300)nRate=70;
		else if(nLight<-150)nRate=85;
		else if(nLight>300)nRate=130;
		else if(nLight>150)nRate=115;
		// Components are scaled and then capped at 255; e.g. (255,0,0) at 130% gives 331, capped
		// to 255.
		nR=m_anPolyColor[nColor][0]*nRate/100;
		nG=m_anPolyColor[nColor][1]*nRate/100;
		nB=m_anPolyColor[nColor][2]*nRate/100;
		if(nR>255)nR=255;
		if(nG>255)nG=255;
		if(nB>255)nB=255;
		if(nFilter==DRAW_FREEZE)
		{
			//青白くする
			int nGray=(nR+nG+nB)/2;
			if(nGray>255)nGray=255;
			nR=nGray;
			nG=nGray;
			nB=nGray*2;
			if(nB>255)nB=255;
		}
		else if(nFilter==DRAW_DARK)
		{
			//低い位置ほど暗くし、一定より下は描かない
			int nY=CalcAverageY(m_DrawChr,m_DrawPoly);
			// At an average height of -100 or lower the polygon is not drawn; between -100 and 100
			// the colour is scaled by (y+100)/200, so height 0 gives half brightness.
			if(nY<=-100)return null;
			if(nY<100)
			{
				nR=nR*(nY+100)/200;
				nG=nG*(nY+100)/200;
				nB=nB*(nY+100)/200;
			}
		}
		else if(nFilter>100)
		{
			// Filters above 100 blend toward white by (filter-100) percent; e.g. 150 turns R=100
			// into 155*50/100+100 = 177.
			nR=(255-nR)*(nFilter-100)/100+nR;
			nG=(255-nG)*(nFilter-100)/100+nG;
			nB=(255-nB)*(nFilter-100)/100+nB;
		}
		else if(nFilter<100)
		{
			// Filters below 100 darken proportionally; 50 halves each component.
			nR=nR*nFilter/100;
			nG=nG*nFilter/100;
			nB=nB*nFilter/100;
		}
		return new Color(nR,nG,nB);
	}

	//
	//ポリゴンの頂点の平均の高さを求める
	//

	public int CalcAverageY(CChrObj chr,int nPoly)
	{
		int nPoints;
		int nSum;
		int i;

		// Uses the model's own point heights, without zoom or rotation, plus the work's Y
		// position.
		nPoints=GetModelData(nPoly,0);
		nSum=0;
		for(i=0;i<nPoints;i++)
		{
			nSum+=m_PolyData.m_anPoint[GetModelData(nPoly,3+i)][1];
		}
		return nSum/nPoints+chr.m_Pos.m_nYPos;
	}

	//
	//ポリゴンのモデルデータを取得する
	//

	public int GetModelData(int nPoly,int nInd)
	{
		// Polygons 0..837 come from m_ModelData, 838..1632 from m_ModelData2 (offset by 838) and
		// the rest from m_ModelData3 (offset by 1633).
		if(nPoly<838)return m_ModelData.m_anPolyData[nPoly][nInd];
		if(nPoly<1633)return m_ModelData2.m_anPolyData[nPoly-838][nInd];
		return m_ModelData3.m_anPolyData[nPoly-1633][nInd];
	}

	//
	//魔法用ワークの在庫検索
	//

	public CChrObj SearchMagWork()
	{
		// Magic slots only: 52..71.
		return SearchWork(MAX_MONS,MAX_CHAR);
	}

	//
	//指定範囲以内のワークを検索する
	//

	public CChrObj SearchWork(int from,int to)
	{
		CChrObj chr;
		int i;

		for(i=from;i<to;i++)
		{
			chr=m_aWork[i];
			if(!chr.GetFlag(WORKUSE|DELETE))		//ワークが未使用状態
			{
				// The slot is reset but not marked in use; WORKUSE is set by the caller's SetPrm,
				// so two searches with no SetPrm between them return the same slot.
				chr.InitPrm();
				return chr;
			}
		}
		// Null means every slot in the range is in use or marked for deletion.
		return null;
	}

	//
	//移動先で他のキャラや進入禁止エリアに当たるか判定する
	//

	public CChrObj MoveCheck(CChrObj chr)
	{
		CBertex bertex=new CBertex();
		CChrObj chr2;
		int nDist;
		int nDistA;
		int nDistB;
		int i;

		// Tests the position after this step's movement, not the current one.
		bertex.m_nXPos=chr.m_Pos.m_nXPos+chr.m_Mov.m_nXPos;
		bertex.m_nZPos=chr.m_Pos.m_nZPos+chr.m_Mov.m_nZPos;
		//////////////////////////////////////////
		//進入禁止エリアの判定
		//////////////////////////////////////////
		if(!chr.GetFlag(FLYING))
		{
			// Squared distance from the origin compared with 80² = 6400 and 320² = 102400.
			nDist=bertex.m_nXPos*bertex.m_nXPos+bertex.m_nZPos*bertex.m_nZPos;
			// Returning chr itself signals a blocked area, another work signals a collision with
			// it, and null means the move is free.
			if(nDist<m_nInSide*m_nInSide || nDist>m_nOutSide*m_nOutSide)return chr;
		}
		//////////////////////////////////////////
		//他のキャラとの当たり判定
		//////////////////////////////////////////
		i=0;
		// Unlike CheckAtari this scan starts at slot 0, so the player and wing are included.
		do
		{
			chr2=m_aWork[i];
			if(i==chr.m_nWorkNo)continue;
			// Works whose m_nParts equals chr's slot number are skipped, so a character never
			// collides with its own parts.
			if(chr2.m_nParts==chr.m_nWorkNo)continue;
			if(!chr2.GetFlag(WORKUSE))continue;
			if(chr2.GetFlag(EXPL))continue;
			if(chr2.GetFlag(BACK|NO_ATARI))continue;
			nDistA=chr.m_nHit+chr2.m_nHit;
			nDistA*=nDistA;
			nDistB=(bertex.m_nXPos-chr2.m_Pos.m_nXPos)*
					(bertex.m_nXPos-chr2.m_Pos.m_nXPos)+
					(bertex.m_nZPos-chr2.m_Pos.m_nZPos)*
					(bertex.m_nZPos-chr2.m_Pos.m_nZPos);
			if(nDistB<nDistA)return chr2;
		}while(++i<MAX_CHAR);
		return null;
	}


	//////////////////////////////////////////////////////////////////////////////
	//MediaTracker設定
	//////////////////////////////////////////////////////////////////////////////
	public void InitMediaT()
	{
		// Retries every 100 ms until a tracker is obtained.
		while(true)
		{
			m_MediaT=new MediaTracker(this);
			if(m_MediaT!=null)break;
			Wait(100);
		}
	}

	//////////////////////////////////////////////////////////////////////////////
	//フレーム表示
	//////////////////////////////////////////////////////////////////////////////
	public void GameDisplay_3()
	{
		if(m_Kina.MovePiece())m_Flag.SetFlag(SYS_MOVEPIECE);
		else m_Flag.ResetFlag(SYS_MOVEPIECE);
		// Coin mode, like ball mode, updates the puzzle and its own effect without redrawing the
		// 3D scene.
		m_Kira.Main();
	}

	//
	//遠近感を出す
	//

	public void Perspective(CBertex bertex,int nHeight)
	{
		// Scales all three coordinates by (g_nZoom+nHeight)/m_nCameraZoom; with height 0 that is
		// 100/132, so 132 becomes 100.
		bertex.m_nXPos=(int)(bertex.m_nXPos*((double)(g_nZoom+nHeight)/m_nCameraZoom));
		bertex.m_nYPos=(int)(bertex.m_nYPos*((double)(g_nZoom+nHeight)/m_nCameraZoom));
		bertex.m_nZPos=(int)(bertex.m_nZPos*((double)(g_nZoom+nHeight)/m_nCameraZoom));
	}

	//
	//動作計算(移動が主)
	//

	public void MoveObj()
	{
		int i;
		int j;
		CChrObj chr;
		int nChr;
		int nZoom;
		CBertex bertex=new CBertex();
		CBertex bertex2=new CBertex();
		
		///////////////////////////////////////////
		//ワーク１個ずつに対して動作処理を行なう
		///////////////////////////////////////////
		i=1;
		do
		{
			chr=m_aWork[i];
			//////////////////////////////////////////////////
			// ワークが使用されている
			//////////////////////////////////////////////////
			if(!chr.GetFlag(WORKUSE))continue;
			// A NO_MOVE work is frozen for this frame but still projected and drawn below.
			if(chr.GetFlag(NO_MOVE))continue;
			//////////////////////////////////////////////////
			// 動き設定
			//////////////////////////////////////////////////
			m_Enemy.MoveEnemy(chr);
		}while(++i<MAX_CHAR);
		///////////////////////////////////////////
		//ワーク１個ずつに対して描画処理を行なう
		///////////////////////////////////////////
		i=0;
		do
		{
			chr=m_aWork[i];
			//////////////////////////////////////////////////
			//在庫の場合素通り
			//////////////////////////////////////////////////
			if(!chr.GetFlag(WORKUSE))continue;
			///////////////////////////////////////////
			//キャラデータと拡大率を取得
			///////////////////////////////////////////
			nChr=chr.m_nChrH+chr.m_nChrL;
			nZoom=chr.m_nZoom;
			//////////////////////////////////////////////////
			// このキャラの原点を奥行き用に算出(描画順調整)
			//////////////////////////////////////////////////
			bertex2.Copy(chr.m_Pos);
			// The depth key uses the work's position with Y set to 0, rotated by the world angles;
			// the rotated Y becomes m_nDispZ for DrawMain's sort.
			bertex2.m_nYPos=0;
			m_Calc3D.Rotate(bertex2,m_nXw,m_nYw,m_nZw);
			chr.m_nDispZ=bertex2.m_nYPos;
			///////////////////////////////////////////
			//ネガの反転の決定
			///////////////////////////////////////////
			int nNega;
			nNega=m_PolyData.m_anPatTable[nChr][4];
			///////////////////////////////////////////
			//このキャラの最初と最後のポイント
			///////////////////////////////////////////
			int nPfirst=m_PolyData.m_anPatTable[nChr][2];
			int nPlast=m_PolyData.m_anPatTable[nChr][3];
			///////////////////////////////////////////
			//ポイントバッファ作成
			///////////////////////////////////////////
			for(j=nPfirst;j<nPlast+1;j++)
			{
				// m_nZoom is a percentage: 100 keeps the model size and 50 halves it.
				bertex.m_nXPos=m_PolyData.m_anPoint[j][0]*nZoom/100;
				bertex.m_nYPos=m_PolyData.m_anPoint[j][1]*nZoom/100;
				bertex.m_nZPos=m_PolyData.m_anPoint[j][2]*nZoom/100;
				//////////////////////////////////////////////////
				//ネガ(ｘ軸反転)
				//////////////////////////////////////////////////
				if(nNega==1)bertex.m_nXPos=-bertex.m_nXPos;
				//////////////////////////////////////////////////
				//キャラごとの回転
				//////////////////////////////////////////////////
				if(!chr.GetFlag(ROLZ_LAST))
				{
					m_Calc3D.Rotate(bertex,chr.m_nXr,chr.m_nYr,chr.m_nZr);		//移動の回転
				}
				else
				{
					m_Calc3D.RotateZl(bertex,chr.m_nXr,chr.m_nYr,chr.m_nZr);		//移動の回転
				}
				//////////////////////////////////////////////////
				//キャラの位置へ移動
				//////////////////////////////////////////////////
				m_Calc3D.Move(bertex,chr.m_Pos.m_nXPos,chr.m_Pos.m_nYPos,chr.m_Pos.m_nZPos);
				//////////////////////////////////////////////////
				//スクリーンへの変形
				//////////////////////////////////////////////////
				m_Calc3D.Rotate(bertex,m_nXw,m_nYw,m_nZw);
				// Perspective is applied with height 0, so every point gets the same scale factor.
				Perspective(bertex,0);
				//ｘ座標
				chr.m_anCalcBuf[j*3+0]=bertex.m_nXPos+m_nCameraX+POLY_XADD;
				//ｙ座標
				chr.m_anCalcBuf[j*3+1]=bertex.m_nYPos+m_nCameraY+POLY_YADD;
				//ｚ座標
				chr.m_anCalcBuf[j*3+2]=bertex.m_nZPos;
			}
		}while(++i<MAX_CHAR);
	}

	//////////////////////////////////////////////////////////////////////////////
	// 表示
	//////////////////////////////////////////////////////////////////////////////

	public void paint(Graphics g)
	{
		// Copies the whole offscreen image; the parts outside the applet's size are clipped.
		g.drawImage(m_OffsImage,0,0,this);
	}

	public void update(Graphics g)
	{
		// Calling paint directly skips the default background clear, so the screen does not flash
		// between frames.
		paint(g);
	}

	//
	//オフスクリーンを画面に反映する
	//

	public void DisplayRepaint()
	{
		m_OffsGraph.drawRect(-1,-1,SCR_WIDTH+1,SCR_HEIGHT2+1);
		// Only the visible SCR_WIDTH x SCR_HEIGHT area is repainted.
		repaint(0,0,SCR_WIDTH,SCR_HEIGHT);
	}

	//////////////////////////////////////////////////////////////////////////////
	//MediaTrackerをセットして終了を待つ
	//////////////////////////////////////////////////////////////////////////////

	public void AddMediaT(Image image,int nId)
	{
		m_MediaT.addImage(image,nId);
	}

	public boolean WaitMediaT(int nId)
	{
		try
		{
			// Blocks the game thread until this id has finished loading or failed.
			m_MediaT.waitForID(nId);
		}
		catch(InterruptedException e)
		{
			return false;
		}
		// Any error on any tracked image so far makes this return false.
		if(m_MediaT.isErrorAny())return false;
		return true;
	}

	//
	//スレッドを一時停止
	//

	public void Wait(int nWaitTime)
	{
		try
		{
			Thread.sleep(nWaitTime);
		}
		catch(InterruptedException e)
		{
			// An interrupt during the sleep stops the game thread.
			stop();
		}
		return;
	}

	//
	//一定時間待った後に画面を切り替え
	//

	public void WaitRepaint(int nWaitTime)
	{
		// Sleeping both before and after the repaint request spaces frames by twice the given
		// time.
		Wait(nWaitTime);
		DisplayRepaint();
		Wait(nWaitTime);
	}

	///////////////////////////////////////////////
	//カメラの位置と角度を変更する
	///////////////////////////////////////////////

	public void MoveCamera()
	{
		// Turns the player's angle into the world Y angle, half a turn around, modulo 3600; e.g.
		// angle 0 gives 1800 and 9000 gives 900.
		m_nYw=((36000-m_nPlayAngle)/10+1800)%3600;
	}

	//
	//サイン・コサインテーブルの生成
	//

	private void InitSinTable()
	{
		int i;
		//////////////////////////////////////////////////
		//0.1度ごとのテーブルを作成 π=180.0(*10)
		//////////////////////////////////////////////////
		m_anSinTable=new int[3600];
		m_anCosTable=new int[3600];
		i=0;
		do
		{
			// Entries are in tenths of a degree scaled by 65536: index 900 gives sin 65536 and cos
			// about 0.
			m_anSinTable[i]=(int)(65536.0*Math.sin(3.14159265*i/1800.0));
			m_anCosTable[i]=(int)(65536.0*Math.cos(3.14159265*i/1800.0));
		}while(++i<3600);
		//////////////////////////////////////////////////
		//30度ごとのテーブルを作成(半径200)
		//////////////////////////////////////////////////
		m_anSinTableB=new int[12];
		m_anCosTableB=new int[12];
		i=0;
		do
		{
			// Index i is i*30 degrees on a radius of 200, e.g. index 3 gives sin 200 and cos about
			// 0.
			m_anSinTableB[i]=(int)(200.0*Math.sin(3.14159265*(i*30.0)/180.0));
			m_anCosTableB[i]=(int)(200.0*Math.cos(3.14159265*(i*30.0)/180.0));
		}while(++i<12);
	}

	//
	//名前入力パネルの作成
	//

	public void MakeSubmit()
	{
		setLayout(new BorderLayout());
		// Both buttons start disabled.
		m_Submit.disable();
		m_Cancel.disable();
		m_Panel=new Panel();
		m_Panel.setLayout(new GridLayout(2,2));
		m_Panel.add(m_LabName);
		m_Panel.add(m_TextName);
		m_Panel.add(m_Submit);
		m_Panel.add(m_Cancel);
		m_Panel.move(0,0);
		// Placed at the bottom of the applet's BorderLayout; run() hides it again once loading is
		// done.
		add("South",m_Panel);
		m_Panel.show();
		m_bInputName=true;
	}

	//
	//ボタンが押された
	//

	public boolean action(Event evt,Object arg)
	{
		// Returning true for any Button consumes the event; other components are passed on.
		if(evt.target instanceof Button)
		{
			Button button=(Button)evt.target;
			if(m_Submit.equals(button))
			{
				m_bSubmit=true;
			}
			else if(m_Cancel.equals(button))
			{
				m_bCancel=true;
			}
			return true;
		}
		return false;
	}

	//
	//マウスボタンを押した(右クリックでサウンド切り替え)
	//

	public boolean mouseDown(Event evt,int x, int y)
	{
		// A press counts as right only when the modifiers equal META_MASK exactly; each such press
		// toggles the sound mode.
		if(evt.modifiers==Event.META_MASK)
		{
			m_nMouseRight=1;
			if(m_bSoundMode)
			{
				m_bSoundMode=false;
			}
			else
			{
				m_bSoundMode=true;
			}
		}
		else
		{
			// Every other press, including one with other modifier keys held, counts as a left
			// press.
			m_nMouseLeft=1;
		}
		return true;
	}

	//
	//マウスボタンを離した
	//

	public boolean mouseUp(Event evt,int x, int y)
	{
		// Release is sorted the same way as the press, so each button's field returns to 0.
		if(evt.modifiers==Event.META_MASK)
		{
			m_nMouseRight=0;
		}
		else
		{
			m_nMouseLeft=0;
		}
		return true;
	}

	//
	//マウス移動
	//

	public boolean mouseMove(Event evt,int x, int y)
	{
		// Keeps the pointer position current for the click tests in GameMain.
		m_nMouseX=x;
		m_nMouseY=y;
		return true;
	}

}
