/*
 * Draws the in-game overlay from drawHud: a height ruler labelled every 20 score units, lines for
 * remote leaderboard players and the stored record, the current progress, a launch countdown, a
 * power-up direction icon, flap icons, and a start hint shown until the chicken leaves SITTING.
 * One score unit is 0.6 world units throughout. Text goes through the shared game.overlayBatch and
 * lines through labels. The power-up and flap icons are only added to the batcher the caller
 * passes in, so the caller must draw it afterwards.
 */
package com.seltadex.games.jetchicken;

import com.seltadex.gamelib.Anchor;
import com.seltadex.gamelib.OrthographicCamera;
import com.seltadex.gamelib.PlayerAvatar;
import com.seltadex.gamelib.LineBatch;
import com.seltadex.gamelib.SizeListener;
import com.seltadex.gamelib.SpriteBatch;
import com.seltadex.gamelib.SpriteBatcher;
import com.seltadex.gamelib.TextureRegion;
import com.seltadex.gamelib.animation.TextBuilder;
import com.seltadex.gamelib.animation.TextMeshBuilder;
import com.seltadex.gamelib.geometry.Vector2;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

final class HudRenderer implements SizeListener {

    final GameScreen game;
    final Settings settings;
    final ArrayList players;
    final LineBatch labels;
    final SpriteBatcher batch;
    final SpriteBatch textBatch;
    final float recordY;
    private final TextMeshBuilder font;
    final Vector2 textPos;
    final GameScreen screen;
    final OrthographicCamera camera;
    final Chicken chicken;
    private boolean animating;

    HudRenderer(GameScreen game, GameScreen screen) {
        this.game = game;
        settings = Settings.getInstance();
        players = LeaderboardPlayers.getInstance().getPlayers();
        labels = new LineBatch(26);
        batch = new SpriteBatcher(17);
        textBatch = new SpriteBatch(17);
        // Fixed at construction, so a record set later in the run does not move this line until a
        // new HudRenderer is built.
        recordY = 0.6F * settings.topScores.getValue();
        animating = true;
        textPos = new Vector2();
        this.screen = screen;
        screen.addListener(this);
        camera = screen.getCamera();
        chicken = screen.getPlayer();
        this.font = new TextBuilder(game.titleText, game.overlayBatch).getBuilder();
    }

    public void drawHud(GL10 gl, SpriteBatcher batcher, float textSize,
                        float y1, float bottom) {
        // The ruler is placed around the player. At y 30, 30 / 0.6 rounds to 50, mod is 2 and offs
        // is 40, so the loop over i = -20, 0, 20 labels 20, 40 and 60 at heights 12, 24 and 36.
        float gridOffset = Math.round(chicken.position.y / 0.6F);
        int mod = (int) (gridOffset / 20);
        float offs = 20 * mod;
        int j;
        float top = camera.getTop();
        float x = camera.getX();
        float y = camera.getY();
        game.overlayBatch.setTexture(game.titleText.texture);
        this.font.setTint(GameAssets.colorShadow).setSize(0.0025F)
                .setAlignment(Anchor.RIGHT_BOTTOM);
        labels.reset().setColor(GameAssets.colorShadow);
        for (int i = -20; i < 30; i += 20) {
            j = i + (int) offs;
            gridOffset = 0.6F * j;
            font.setPlainNumber(j)
                    .drawAt(y1 - 0.1F, gridOffset);
            labels.addLine(textSize, gridOffset, y1, gridOffset);
        }
        int count = players.size();
        if (count > 0) {
            batch.reset();
            textBatch.reset();
            for (int i = 0; i < count; i++) {
                PlayerAvatar p = (PlayerAvatar) players.get(i);
                if (!p.isLocal) {
                    gridOffset = p.score * 0.6F;
                    // Only players within one unit beyond the camera's bottom and top get a line,
                    // icon and name. Players with isLocal set are skipped entirely.
                    if (gridOffset > bottom - 1 && gridOffset < 1F + top) {
                        labels.setColor(GameAssets.colorShadow)
                                .addLine(textSize, gridOffset, y1, gridOffset);
                        if (p.region != null) {
                            batch.addSprite(y1 - 0.5F, gridOffset + 0.5F,
                                    0.8F, 0.8F, p.region);
                        }
                        if (p.nameRegion != null) {
                            textBatch.setColor(p.isLocal ? GameAssets.colorBlack
                                    : GameAssets.colorShadow).addCenteredScaled(x,
                                    gridOffset + 0.3F, 0.5F, p.nameRegion);
                        }
                    }
                }
            }
            batch.drawWithTexture(GameAssets.playerIconTexture, gl);
            textBatch.drawTexture(GameAssets.playerNameTexture);
        }
        // Shown only once a top score above zero was stored when this renderer was built.
        if (recordY > 0) {
            this.font.setTint(GameAssets.colorBlack)
                    .setStringId(R.string.your_record)
                    .drawAt(y1 - 0.1F, recordY);
            labels.setColor(GameAssets.colorBlack)
                    .addLine(textSize, recordY, y1, recordY);
        }
        // The ruler, player and record lines are all drawn here in one batch, after every addLine
        // above.
        labels.draw(gl);

        font.setTint(GameAssets.colorShadow).setSize(0.007F).setAlignment(Anchor.LEFT_TOP)
                .setPlainNumber(settings.progress.getValue()).drawAt(camera.getLeft() + 0.1F, camera.getTop() - 0.1F);
        if (chicken.launchTimer > 0) {
            // Rounded to the nearest whole number, e.g. 2.4 shows 2 and 2.6 shows 3.
            int launchTimer = Math.round(chicken.launchTimer);
            font.setTint(GameAssets.colorHighlight).setSize(0.015F)
                    .setAlignment(Anchor.CENTER_CENTER).setPlainNumber(launchTimer)
                    .drawAt(x, y);
        }

        // Flushes the text queued through font, which was built over overlayBatch.
        game.overlayBatch.drawCurrent();

        if (screen.powerUp.active) {
            // The rotation is the angle of the vector from the chicken to the power-up plus 90
            // degrees; textPos is reused as scratch space.
            float rot = textPos.set(screen.powerUp.position)
                    .subtract(chicken.position).angle() + 90F;
            batcher.addRotatedSprite(x, top - 0.3F - 0.1F, 0.6F, 0.6F, rot, GameAssets.shieldIcon);
        }
        // Draws one icon fewer than flapCount, spaced 0.6 / 1.4 (about 0.43) apart leftward from
        // y1. flapCount 3 draws two icons, at y1 - 0.43 and y1 - 0.86; a count of 1 or less draws
        // none.
        int f = chicken.flapCount - 1;
        for (int i = 0; i < f; i++) {
            batcher.addSprite(y1 - (i + 1) * 0.6F / 1.4F,
                    top - 0.3F, 0.6F, 0.6F, GameAssets.flapIcon);
        }
        // Once the chicken is seen outside SITTING, animating stays false for this instance, so
        // the hint does not return if the chicken sits again.
        if (animating) {
            if (ChickenState.SITTING != chicken.state) {
                animating = false;
            }
            if (animating) {
                game.overlayBatch.setTexture(game.blink ? GameAssets.fingers1Texture :
                        GameAssets.fingers2Texture);
                TextureRegion region =
                        game.blink ? GameAssets.fingers1Sprite : GameAssets.fingers2Sprite;
                game.overlayBatch.addCentered(x, y,
                        game.scrollSpeed, game.scrollSpeed, region);
                game.overlayBatch.drawCurrent();
            }
        }
    }

    @Override
    public void onScaleChanged(float width, float height) {
    }


}
