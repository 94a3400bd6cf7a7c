/*
 * Moves one creature through a grid of cells and draws it, all inside repeated calls to render.
 * Between cells, render picks a direction and accepts it only if the world's wall arrays show that
 * side open. The first pick is fixed and later picks are random. Each call then draws the sprite
 * for the current direction. While a move is under way, it shifts the pixel position until a whole
 * 18-pixel cell is crossed, and only then updates the grid cell. Pause, stop, speed, sprite
 * choice, walls and the random source all come from the shared GameCanvas, whose fields this class
 * only reads.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;

public class Creature
{
	/**
	 * Pixel position, updated on every moving call; sprites are drawn at posX + 4, posY + 2 with a
	 * top-left anchor.
	 */
	int posX;
	int posY;
	/**
	 * Grid cell used to index the wall arrays; it changes only when a move completes, so mid-move
	 * it still names the cell being left.
	 */
	int column;
	int row;
	/**
	 * Calls spent on the current move, compared against the per-speed count that ends it.
	 */
	int stepCount;
	/**
	 * Walk-cycle counter running 1 to 4; arrival sets it to 0, and since 0 and 1 both draw Frame1,
	 * the next move shows Frame1 for two calls before cycling.
	 */
	int frame;
	/**
	 * 1 while crossing into the next cell, 0 while waiting to choose; a blocked choice leaves it
	 * 0, so another choice is tried on the next call.
	 */
	int moving;
	/**
	 * 1 left, 2 right, 3 up, 4 down; it picks the sprite set and the axis of movement. A blocked
	 * choice does not change it, so the creature keeps facing its last heading, and a value
	 * outside 1 to 4 draws nothing until a choice succeeds.
	 */
	int direction;
	/**
	 * The direction tried this call, in the same codes; it is copied into direction only when the
	 * wall check passes.
	 */
	int choice;
	/**
	 * While true, render neither chooses, draws nor moves the creature.
	 */
	boolean stunned = false;
	/**
	 * Set after the first choice, so the fixed starting direction is used exactly once.
	 */
	boolean initialized = false;
	/**
	 * Shared game state that render reads for flags, speed, walls, images and random numbers.
	 */
	GameCanvas world;
	Random rng = new Random();
	
	/**
	 * Takes the full starting state, including moving, frame and stepCount, so posX and posY must
	 * agree with column and row for the later 18-pixel steps to line up with the cells.
	 */
	Creature(int posX, int posY, int column, int row, int stepCount, int frame, int moving, int direction, GameCanvas world)
	{
		this.posX = posX;
		this.posY = posY;
		this.column = column;
		this.row = row;
		this.stepCount = stepCount;
		this.frame = frame;
		this.moving = moving;
		this.direction = direction;
		this.world = world;
	}
	
	/**
	 * One call draws the creature once and advances it by one step; type selects the sprite set,
	 * the still pose and the first direction. Choosing runs before moving, so after a move ends
	 * the next call both picks and starts the following move, with no idle call in between.
	 */
	public void render(Graphics g, int type)
	{
		// New moves start only between cells, while the world runs, the creature is not stunned,
		// and both idleFlag and stopFlag are 0.
		if(moving == 0 && !world.paused && !world.halted && !stunned && world.idleFlag == 0 && world.stopFlag == 0)
		{
			// First choice: types 0 and 1 try down and type 2 tries right. Any other type leaves
			// choice at its previous value (0 on a new creature), which matches no branch, so
			// nothing starts.
			if(!initialized)
			{
				if(type == 0) choice = 4;
				else if(type == 1) choice = 4;
				else if(type == 2) choice = 2;
				initialized = true;
			}
			// after the first tick, pick a random direction; start moving unless a wall blocks it
			else choice = (Math.abs(world.random.nextInt() % 4)) + 1;
			// Math.abs of nextInt() % 4 is 0 to 3, so choice runs 1 to 4; for example, nextInt()
			// of -7 gives -7 % 4 = -3, abs 3, choice 4, down.
			if(choice == 1) //left
			{
				// The wall on a cell's left edge is at index column, and the one on its right edge is
				// at column + 1.
				if(world.verticalWalls[row][column] == 0)
				{
					direction = 1;
					moving = 1;
				}
				else moving = 0;
			}
			else if(choice == 2)  //right
			{
				// For the rightmost column this reads index column + 1, so each verticalWalls row
				// needs one more entry than there are columns.
				if(world.verticalWalls[row][column + 1] == 0)
				{
					direction = 2;
					moving = 1;
				}
				else moving = 0;
			}
			else if(choice == 3) //up
			{
				// The wall above a cell is at index row, and the one below it is at row + 1.
				if(world.horizontalWalls[row][column] == 0)
				{
					direction = 3;
					moving = 1;
				}
				else moving = 0;
			}
			else if(choice == 4) //down
			{
				// Likewise the bottom row reads horizontalWalls[row + 1], so that array needs one
				// more row than the grid has.
				if(world.horizontalWalls[row + 1][column] == 0)
				{
					direction = 4;
					moving = 1;
				}
				else moving = 0;
			}
		}
		// Left branch. When paused, halted or stunned, the creature is not drawn at all. idleFlag
		// and stopFlag only swap in the still pose, and stopFlag also freezes movement.
		if(direction == 1 && !world.paused && !world.halted && !stunned)
		{	
			// With altSprites set, types 0 to 2 share one left sprite set; for other types neither
			// branch draws, though the movement below still runs.
			if(world.altSprites == true && (type == 0 | type == 1 | type == 2))
			{
				// The still pose leaves frame unchanged, so the walk cycle resumes where it
				// stopped.
				if(world.idleFlag == 1 | world.stopFlag == 1)
				{
					g.drawImage(world.leftAltFrame1, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
				}
				else
				{
					// Frames 1, 2, 3, 4 draw Frame1, Frame2, Frame3, Frame2, then frame wraps to
					// 1, so the sequence swings back through Frame2 instead of jumping from Frame3
					// to Frame1.
					if(frame <= 1)
					{
						g.drawImage(world.leftAltFrame1, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
					}
					else if(frame <= 2)
					{
						g.drawImage(world.leftAltFrame2, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
					}
					else if(frame <= 3)
					{
						g.drawImage(world.leftAltFrame3, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
					}
					else if(frame <= 4)
					{
						g.drawImage(world.leftAltFrame2, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
					}
					if(frame == 4) frame = 1;
					else frame += 1;
				}
			}
			else if(world.altSprites == false)
			{
				// The still pose uses Frame1 for type 0, Frame2 for type 1 and Frame3 for type 2.
				if(world.idleFlag == 1 | world.stopFlag == 1)
				{
					if(type == 0) g.drawImage(world.leftType0Frame1, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
					else if(type == 1) g.drawImage(world.leftType1Frame2, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
					else if(type == 2) g.drawImage(world.leftType2Frame3, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
				}
				else if(type == 0)
				{
					// Same four-step cycle over type 0's own left frames; types 1 and 2 below
					// follow it too.
					if(frame <= 1)
					{
						g.drawImage(world.leftType0Frame1, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
					}
					else if(frame <= 2)
					{
						g.drawImage(world.leftType0Frame2, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
					}
					else if(frame <= 3)
					{
						g.drawImage(world.leftType0Frame3, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
					}
					else if(frame <= 4)
					{
						g.drawImage(world.leftType0Frame2, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
					}
					if(frame == 4) frame = 1;
					else frame += 1;
				}
				else if(type == 1)
				{
					if(frame <= 1)
					{
						g.drawImage(world.leftType1Frame1, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
					}
					else if(frame <= 2)
					{
						g.drawImage(world.leftType1Frame2, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
					}
					else if(frame <= 3)
					{
						g.drawImage(world.leftType1Frame3, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
					}
					else if(frame <= 4)
					{
						g.drawImage(world.leftType1Frame2, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
					}
					if(frame == 4) frame = 1;
					else frame += 1;
				}
				else if(type == 2)
				{
					if(frame <= 1)
					{
						g.drawImage(world.leftType2Frame1, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
					}
					else if(frame <= 2)
					{
						g.drawImage(world.leftType2Frame2, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
					}
					else if(frame <= 3)
					{
						g.drawImage(world.leftType2Frame3, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
					}
					else if(frame <= 4)
					{
						g.drawImage(world.leftType2Frame2, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
					}
					if(frame == 4) frame = 1;
					else frame += 1;
				}
			}
			// idleFlag is not checked here, so a move already under way still finishes while idle;
			// only stopFlag holds the creature mid-cell.
			if(moving == 1 && world.stopFlag == 0)
			{
				// Every speed crosses 18 pixels per cell: speeds 1 and 2 move 2 pixels for 9
				// calls, speed 3 moves 3 for 6, and speed 4 moves 6 for 3.
				if(world.speed == 1)
				{
					posX -= 2;
				}
				else if(world.speed == 2)
				{
					posX -= 2;
				}
				else if(world.speed == 3)
				{
					posX -= 3;
				}
				else if(world.speed == 4)
				{
					posX -= 6;
				}
				stepCount += 1;
				// && binds tighter than ||, so each call count pairs with its own speed; for
				// example, at speed 3 the sixth call brings posX down by 18 and ends the move.
				if(stepCount == 9 && world.speed == 1 || stepCount == 9 && world.speed == 2 || stepCount == 6 && world.speed == 3 || stepCount == 3 && world.speed == 4)
				{
					// The cell index moves only once the pixels have covered the whole cell, which
					// keeps the wall lookups on the cell being left until then; frame 0 restarts
					// the walk cycle.
					column -= 1;
					moving = 0;
					stepCount = 0;
					frame = 0;
				}
			}
		}
		else if(direction == 2 && !world.paused && !world.halted && !stunned)
		{
			// Right branch, the mirror of the left one with its own sprites.
			if(world.altSprites == true && (type == 0 | type == 1 | type == 2))
			{
				if(world.idleFlag == 1 | world.stopFlag == 1)
				{
					g.drawImage(world.rightAltFrame1, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
				}
				else
				{
					if(frame <= 1)
					{
						g.drawImage(world.rightAltFrame1, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
					}
					else if(frame <= 2)
					{
						g.drawImage(world.rightAltFrame2, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
					}
					else if(frame <= 3)
					{
						g.drawImage(world.rightAltFrame3, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
					}
					else if(frame <= 4)
					{
						g.drawImage(world.rightAltFrame2, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
					}
					if(frame == 4) frame = 1;
					else frame += 1;
				}
			}
			else if(world.altSprites == false)
			{
				if(world.idleFlag == 1 | world.stopFlag == 1)
				{
					if(type == 0) g.drawImage(world.rightType0Frame1, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
					else if(type == 1) g.drawImage(world.rightType1Frame2, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
					else if(type == 2) g.drawImage(world.rightType2Frame3, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
				}
				else if(type == 0)
				{
					if(frame <= 1)
					{
						g.drawImage(world.rightType0Frame1, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
					}
					else if(frame <= 2)
					{
						g.drawImage(world.rightType0Frame2, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
					}
					else if(frame <= 3)
					{
						g.drawImage(world.rightType0Frame3, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
					}
					else if(frame <= 4)
					{
						g.drawImage(world.rightType0Frame2, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
					}
					if(frame == 4) frame = 1;
					else frame += 1;
				}
				else if(type == 1)
				{
					if(frame <= 1)
					{
						g.drawImage(world.rightType1Frame1, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
					}
					else if(frame <= 2)
					{
						g.drawImage(world.rightType1Frame2, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
					}
					else if(frame <= 3)
					{
						g.drawImage(world.rightType1Frame3, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
					}
					else if(frame <= 4)
					{
						g.drawImage(world.rightType1Frame2, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
					}
					if(frame == 4) frame = 1;
					else frame += 1;
				}
				else if(type == 2)
				{
					if(frame <= 1)
					{
						g.drawImage(world.rightType2Frame1, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
					}
					else if(frame <= 2)
					{
						g.drawImage(world.rightType2Frame2, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
					}
					else if(frame <= 3)
					{
						g.drawImage(world.rightType2Frame3, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
					}
					else if(frame <= 4)
					{
						g.drawImage(world.rightType2Frame2, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
					}
					if(frame == 4) frame = 1;
					else frame += 1;
				}
			}
			// Same stop rule and per-speed step as moving left, with posX increasing.
			if(moving == 1 && world.stopFlag == 0)
			{
				if(world.speed == 1)
				{
					posX += 2;
				}
				else if(world.speed == 2)
				{
					posX += 2;
				}
				else if(world.speed == 3)
				{
					posX += 3;
				}
				else if(world.speed == 4)
				{
					posX += 6;
				}
				stepCount += 1;
				if(stepCount == 9 && world.speed == 1 || stepCount == 9 && world.speed == 2 || stepCount == 6 && world.speed == 3 || stepCount == 3 && world.speed == 4)
				{
					// Column rises only on arrival, so the next right check reads
					// verticalWalls[row][column + 1] for the new cell.
					column += 1;
					moving = 0;
					stepCount = 0;
					frame = 0;
				}
			}
		}
		else if(direction == 3 && !world.paused && !world.halted && !stunned)
		{
			// Up branch, with the same structure as the sideways branches.
			if(world.altSprites == true && (type == 0 | type == 1 | type == 2))
			{
				if(world.idleFlag == 1 | world.stopFlag == 1)
				{
					g.drawImage(world.upAltFrame1, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
				}
				else
				{
					// Vertical walking uses a different cycle: frames 1, 2, 3, 4 draw Frame1,
					// Frame2, Frame1, Frame3, putting the standing Frame1 between the two stepping
					// frames.
					if(frame <= 1)
					{
						g.drawImage(world.upAltFrame1, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
					}
					else if(frame <= 2)
					{
						g.drawImage(world.upAltFrame2, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
					}
					else if(frame <= 3)
					{
						g.drawImage(world.upAltFrame1, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
					}
					else if(frame <= 4)
					{
						g.drawImage(world.upAltFrame3, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
					}
					if(frame == 4) frame = 1;
					else frame += 1;
				}
			}
			else if(world.altSprites == false)
			{
				if(world.idleFlag == 1 | world.stopFlag == 1)
				{
					if(type == 0) g.drawImage(world.upType0Frame1, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
					else if(type == 1) g.drawImage(world.upType1Frame2, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
					else if(type == 2) g.drawImage(world.upType2Frame3, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
				}
				else if(type == 0)
				{
					// Same vertical cycle over type 0's own up frames.
					if(frame <= 1)
					{
						g.drawImage(world.upType0Frame1, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
					}
					else if(frame <= 2)
					{
						g.drawImage(world.upType0Frame2, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
					}
					else if(frame <= 3)
					{
						g.drawImage(world.upType0Frame1, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
					}
					else if(frame <= 4)
					{
						g.drawImage(world.upType0Frame3, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
					}
					if(frame == 4) frame = 1;
					else frame += 1;
				}
				else if(type == 1)
				{
					if(frame <= 1)
					{
						g.drawImage(world.upType1Frame1, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
					}
					else if(frame <= 2)
					{
						g.drawImage(world.upType1Frame2, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
					}
					else if(frame <= 3)
					{
						g.drawImage(world.upType1Frame1, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
					}
					else if(frame <= 4)
					{
						g.drawImage(world.upType1Frame3, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
					}
					if(frame == 4) frame = 1;
					else frame += 1;
				}
				else if(type == 2)
				{
					if(frame <= 1)
					{
						g.drawImage(world.upType2Frame1, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
					}
					else if(frame <= 2)
					{
						g.drawImage(world.upType2Frame2, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
					}
					else if(frame <= 3)
					{
						g.drawImage(world.upType2Frame1, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
					}
					else if(frame <= 4)
					{
						g.drawImage(world.upType2Frame3, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
					}
					if(frame == 4) frame = 1;
					else frame += 1;
				}
			}
			// Moving up subtracts from posY, using the same per-speed pixel and call counts.
			if(moving == 1 && world.stopFlag == 0)
			{
				if(world.speed == 1)
				{
					posY -= 2;
				}
				else if(world.speed == 2)
				{
					posY -= 2;
				}
				else if(world.speed == 3)
				{
					posY -= 3;
				}
				else if(world.speed == 4)
				{
					posY -= 6;
				}
				stepCount += 1;
				if(stepCount == 9 && world.speed == 1 || stepCount == 9 && world.speed == 2 || stepCount == 6 && world.speed == 3 || stepCount == 3 && world.speed == 4)
				{
					// Moving up lowers row, because row counts cells from the top.
					row -= 1;
					moving = 0;
					stepCount = 0;
					frame = 0;
				}
			}
		}
		else if(direction == 4 && !world.paused && !world.halted && !stunned)
		{
			// Down branch, the vertical mirror of up.
			if(world.altSprites == true && (type == 0 | type == 1 | type == 2))
			{
				if(world.idleFlag == 1 | world.stopFlag == 1)
				{
					g.drawImage(world.downAltFrame1, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
				}
				else
				{
					// Same Frame1, Frame2, Frame1, Frame3 cycle as the up sprites.
					if(frame <= 1)
					{
						g.drawImage(world.downAltFrame1, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
					}
					else if(frame <= 2)
					{
						g.drawImage(world.downAltFrame2, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
					}
					else if(frame <= 3)
					{
						g.drawImage(world.downAltFrame1, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
					}
					else if(frame <= 4)
					{
						g.drawImage(world.downAltFrame3, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
					}
					if(frame == 4) frame = 1;
					else frame += 1;
				}
			}
			else if(world.altSprites == false)
			{
				if(world.idleFlag == 1 | world.stopFlag == 1)
				{
					if(type == 0) g.drawImage(world.downType0Frame1, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
					else if(type == 1) g.drawImage(world.downType1Frame2, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
					else if(type == 2) g.drawImage(world.downType2Frame3, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
				}
				else if(type == 0)
				{
					if(frame <= 1)
					{
						g.drawImage(world.downType0Frame1, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
					}
					else if(frame <= 2)
					{
						g.drawImage(world.downType0Frame2, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
					}
					else if(frame <= 3)
					{
						g.drawImage(world.downType0Frame1, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
					}
					else if(frame <= 4)
					{
						g.drawImage(world.downType0Frame3, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
					}
					if(frame == 4) frame = 1;
					else frame += 1;
				}
				else if(type == 1)
				{
					if(frame <= 1)
					{
						g.drawImage(world.downType1Frame1, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
					}
					else if(frame <= 2)
					{
						g.drawImage(world.downType1Frame2, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
					}
					else if(frame <= 3)
					{
						g.drawImage(world.downType1Frame1, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
					}
					else if(frame <= 4)
					{
						g.drawImage(world.downType1Frame3, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
					}
					if(frame == 4) frame = 1;
					else frame += 1;
				}
				else if(type == 2)
				{
					if(frame <= 1)
					{
						g.drawImage(world.downType2Frame1, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
					}
					else if(frame <= 2)
					{
						g.drawImage(world.downType2Frame2, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
					}
					else if(frame <= 3)
					{
						g.drawImage(world.downType2Frame1, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
					}
					else if(frame <= 4)
					{
						g.drawImage(world.downType2Frame3, posX + 4, posY + 2, Graphics.TOP | Graphics.LEFT);
					}
					if(frame == 4) frame = 1;
					else frame += 1;
				}
			}
			// idleFlag again does not stop a move in progress; stopFlag does.
			if(moving == 1 && world.stopFlag == 0)
			{
				if(world.speed == 1)
				{
					// At speed 1, posY grows by 2 on each of 9 calls, reaching 18 on the call that
					// ends the move.
					posY += 2;
				}
				else if(world.speed == 2)
				{
					posY += 2;
				}
				else if(world.speed == 3)
				{
					posY += 3;
				}
				else if(world.speed == 4)
				{
					posY += 6;
				}
				stepCount += 1;
				if(stepCount == 9 && world.speed == 1 || stepCount == 9 && world.speed == 2 || stepCount == 6 && world.speed == 3 || stepCount == 3 && world.speed == 4)
				{
					// Moving down raises row, which keeps the wall lookups below, at row +
					// 1, in step with the new cell.
					row += 1;
					// Clearing moving lets the next call choose a new direction from the new row.
					moving = 0;
					stepCount = 0;
					frame = 0;
				}
			}
		}
	}
}
