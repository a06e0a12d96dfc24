/*
 * Draws a Board with a SpriteBatch in one begin/end pass: backdrop, faint grid strips, target
 * cells, blocks, a fading highlight of the last touched row and column, and optionally a blinking
 * hint marker. Positions come from the board's offsets and cellSize, so drawing matches the cell
 * mapping used for touches. The batch tint persists between draws, so each part sets its alpha and
 * opaque white is restored after tinted parts.
 */
package garrolix.telekinesis.free.game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Disposable;

public class BoardRenderer implements Disposable {

	public BoardRenderer() {
	}

	public void render (Board board, SpriteBatch batch, boolean showMove, float dtGlobal) {

		float side = board.cellSize * board.size;

		batch.begin();
		// The unit-size backdrop starts offsetX below the board so the margin under it matches the
		// side margins.
		batch.draw(Assets.backBoardReg, 0, board.offsetY - board.offsetX, 1, 1);
		batch.draw(Assets.backBoardReg, board.offsetX, board.offsetY, side,
				side);

		// lines
		batch.setColor(1, 1, 1, 0.07f);

		for (int i = 0; i < board.size; ++i) {
			// Odd strips are nudged by a twentieth of a cell, e.g. 0.0075 for cellSize 0.15.
			float appendX = i % 2 * board.cellSize / 20f;

			batch.draw(Assets.stripReg,
					i * board.cellSize + board.offsetX + appendX, board.offsetY,
					board.cellSize, side);

		}
		for (int i = 0; i < board.size; ++i) {

			float appendY = i % 2 * board.cellSize / 20f;

			batch.draw(Assets.stripReg,
					board.offsetX, i * board.cellSize + board.offsetY + appendY,
					side, board.cellSize);

		}

		// field
		batch.setColor(1, 1, 1, 1f);
		for (int i = 0; i < board.size; ++i) {
			for (int j = 0; j < board.size; ++j) {
				if (board.field[i][j]) {
					// This 0.6 alpha stays set after the loop until the blocks section resets it.
					batch.setColor(1, 1, 1, 0.6f);
					batch.draw(Assets.plugPlaceReg, board.offsetX + i
							* board.cellSize, board.offsetY + j * board.cellSize,
							board.cellSize, board.cellSize);

				}
			}
		}

		// blocks
		batch.setColor(1, 1, 1, 1f);
		for (int i = 0; i < board.blocks.length; ++i) {

			Block curBlock = board.blocks[i];

			TextureRegion tr = null;

			// A block on a target cell uses the plugged texture, showing which blocks are already
			// in place.
			if (board.field[curBlock.currX][curBlock.currY]) {
				tr = Assets.pluggedBlockReg;
			} else {
				batch.setColor(1, 1, 1, 1f);
				tr = Assets.unpluggedBlockReg;
			}

			batch.draw(tr, curBlock.getX(), curBlock.getY(), board.cellSize,
					board.cellSize);

			batch.setColor(1, 1, 1, 1);

		}

		// fading highlight of the touched row and column
		if (board.timeInFly < Board.FLY_TIME) {

			// Alpha fades linearly from about 0.74 at timeInFly 0 to 0 at FLY_TIME; at 0.1 it is
			// about 0.37.
			batch.setColor(1, 1, 1, (1 - board.timeInFly / Board.FLY_TIME)
					/ 1.35f);
			// horizontal
			batch.draw(Assets.whiteQuadReg, board.offsetX,
					board.offsetY + board.touchedY * board.cellSize,
					board.cellSize * board.size, board.cellSize);
			// vertical
			batch.draw(Assets.whiteQuadReg, board.offsetX + board.touchedX
					* board.cellSize, board.offsetY, board.cellSize,
					board.cellSize * board.size);

			batch.setColor(1, 1, 1, 1);

		}

		// draw target for hints
		if (showMove && board.checkPPState()
				&& (board.movesCount < board.touchesX.length)) {
			// Shown only when hints are on and the current push/pull mode matches the next hint.
			renderTarget(batch, board.touchesX[board.movesCount] * board.cellSize
					+ board.offsetX, board.touchesY[board.movesCount]
					* board.cellSize + board.offsetY, board.cellSize,
					board.cellSize, dtGlobal);
		}

		batch.end();
	}

	public static float blinkPeriod = 2f;
	
	/**
	 * Draws the hint marker: a dark centre at quarter strength and four corner pieces a third of
	 * the cell each, all scaled by factor = |sin(2π·dt/blinkPeriod)|; with blinkPeriod 2, dt 0.5
	 * gives 1 and dt 1 gives 0, so it peaks once a second. A negative scale with origin 0,0
	 * mirrors a piece down or left of its position, hence lower corners at py + edgeY and right
	 * ones at px + sx.
	 */
	public void renderTarget(SpriteBatch batch, float px, float py, float sx,
			float sy, float dt) {
		float edgeX = sx / 3f;
		float edgeY = sy / 3f;

		float factor = Math.abs((float) Math.sin(dt * Math.PI * 2.0
				/ blinkPeriod));

		batch.setColor(0, 0, 0, 0.25f * factor);
		batch.draw(Assets.targetCenterReg, px, py, sx, sy);

		batch.setColor(1, 1, 1, factor);

		// left top corner
		batch.draw(Assets.targetEdgeReg, px, py + sy - edgeY, edgeX, edgeY);

		// left bottom corner
		batch.draw(Assets.targetEdgeReg, px, py + edgeY, 0.0f, 0.0f, edgeX,
				edgeY, 1.0f, -1.0f, 0.0f);

		// right top corner
		batch.draw(Assets.targetEdgeReg, px + sx, py + sy - edgeY, 0.0f, 0.0f,
				edgeX, edgeY, -1.0f, 1.0f, 0.0f);

		// right bottom corner
		batch.draw(Assets.targetEdgeReg, px + sx, py + edgeY, 0.0f, 0.0f,
				edgeX, edgeY, -1.0f, -1.0f, 0.0f);

		batch.setColor(1, 1, 1, 1);
	}

	/**
	 * Same layout with a caller-given strength and a white centre tint, without blinking.
	 */
	public void renderTargetNoBlink(SpriteBatch batch, float px, float py,
			float sx, float sy, float factor) {
		float edgeX = sx / 3f;
		float edgeY = sy / 3f;

		batch.setColor(1, 1, 1, 0.25f * factor);
		batch.draw(Assets.targetCenterReg, px, py, sx, sy);

		batch.setColor(1, 1, 1, factor);

		// left top corner
		batch.draw(Assets.targetEdgeReg, px, py + sy - edgeY, edgeX, edgeY);

		// left bottom corner
		batch.draw(Assets.targetEdgeReg, px, py + edgeY, 0.0f, 0.0f, edgeX,
				edgeY, 1.0f, -1.0f, 0.0f);

		// right top corner
		batch.draw(Assets.targetEdgeReg, px + sx, py + sy - edgeY, 0.0f, 0.0f,
				edgeX, edgeY, -1.0f, 1.0f, 0.0f);

		// right bottom corner
		batch.draw(Assets.targetEdgeReg, px + sx, py + edgeY, 0.0f, 0.0f,
				edgeX, edgeY, -1.0f, -1.0f, 0.0f);

		batch.setColor(1, 1, 1, 1);
	}

	/**
	 * Holds no resources of its own, so there is nothing to release.
	 */
	@Override
	public void dispose() {
	}

}
