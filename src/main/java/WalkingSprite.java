/*
 * Moves and paints one character wandering a grid maze, and each draw call does both. When the
 * sprite stands on a tile with the game running, draw picks a direction (a fixed one per level the
 * first time, random afterwards), checks the wall arrays of the shared GameCanvas and starts a
 * step if the way is open. While stepping, each call paints a shadow and a four-frame walk cycle,
 * shifts the pixel position by a speed-dependent amount and, after enough ticks, moves column or
 * row by one. All images, walls, speed, the random source and the pause, game-over, caught,
 * stopped and highlight flags are read from the game.
 */
import javax.microedition.lcdui.Graphics;

// The WalkingSprite class represents a sprite walking through the maze.
public final class WalkingSprite {
    /**
     * Pixel position; the shadow is drawn at +6,+20 from it and the body at +4,+2, and it changes
     * by 24 pixels per completed step.
     */
    int x,y;
    /**
     * Grid cell used to index the wall arrays; it changes by one only when a step completes, so
     * during a step it still names the starting cell.
     */
    int column, row;
    /**
     * frameCounter counts the ticks of the current step; animFrame selects the walk image and
     * cycles 1 to 4, and it is set to 0 when a tile is reached.
     */
    int frameCounter,animFrame;
    /**
     * moving is 1 during a step and 0 on a tile; direction 1 to 4 means left, right, up, down and
     * also picks the image set; choice is the candidate direction for the current decision.
     */
    int moving, direction, choice;
    /**
     * blocked stops choosing, moving and drawing alike; initialised makes the fixed per-level
     * first choice happen only once per sprite.
     */
    boolean blocked=false,initialised=false;
    GameCanvas game;

    /**
     * Stores the starting state unchecked; because each step moves x,y and column,row together,
     * they must start consistent.
     */
    WalkingSprite(int x, int y, int column, int row,
            int frameCounter,int animFrame,int moving, int direction, GameCanvas game) {
        this.x              = x;
        this.y              = y;
        this.column         = column;
        this.row            = row;
        this.frameCounter   = frameCounter;
        this.animFrame      = animFrame;
        this.moving         = moving;
        this.direction      = direction;
        this.game           = game;
    }

    /**
     * Makes at most one movement decision, then runs the branch for the current direction to paint
     * and advance. Nothing at all is drawn, not even the shadow, while the game is paused or over,
     * while blocked, or when direction is not 1 to 4.
     */
    public final void draw(Graphics g,int currentLevel) {
     	// If not already moving, and allowed to move, pick a random
        // direction to move in.
        if (moving == 0 && !game.paused&& !game.gameOver && !blocked && game.caught==0 && game.stopped==0){
        	
        	// A decision is made only on a tile, with the game running, not blocked and neither
        	// caught nor stopped. The very first decision uses a fixed direction per level: down
        	// on levels 0 and 1, right on level 2.
        	if(initialised==false){
        	
	        	// For any other level, choice keeps its old value, 0 on a new sprite, which
	        	// matches no branch, so no step starts and the next call chooses randomly.
	        	if(currentLevel==0)
	        		choice=4;
	        	else if(currentLevel==1)
	        		choice=4;
	        	else if(currentLevel==2)
	        		choice=2;
	        	
	        	initialised=true;
        	
        	}
        	
        	else choice=Math.abs(game.random.nextInt()%4)+1;
        	    	
        	// The random case gives 1 to 4: nextInt()%4 lies in -3..3, abs maps it to 0..3, and
        	// adding one gives 1..4, e.g. -7%4 = -3 gives 4 (down). A step starts only if the wall
        	// value across that edge is 0; otherwise moving stays 0 and a fresh choice is made on
        	// the next call.
        	if(choice==1){
        		
        		// The left edge of cell (row,column) is columnWalls[row][column] and its right
        		// edge is columnWalls[row][column+1], so that array needs one more column than the
        		// grid.
        		if (game.columnWalls[row][column] == 0){
                    // direction changes only when the move is allowed; a refused choice keeps the
                    // old direction, so the sprite keeps being drawn facing its previous way.
                    direction = 1;
                    moving = 1;
                }
            	else{
            		moving=0;
            	}
        	}
        	
        	else if(choice==2)
        	{
        		if(game.columnWalls[row][column+1]==0)
        		{
        			direction=2;
        			moving=1;	
        		}
        		else
        			moving=0;
        	}
        	else if(choice==3)
        	{
        		// The top edge is rowWalls[row][column] and the bottom edge is
        		// rowWalls[row+1][column], so that array needs one more row than the grid.
        		if(game.rowWalls[row][column]==0)
    			{
    				direction=3;
    				moving=1;
    			}
        		else
        			moving=0;
        	}
        	else if(choice==4)
        	{
        		if(game.rowWalls[row+1][column]==0)
    			{
    				direction=4;
    				moving=1;
    			}
        		else 
        			moving=0;
        	}
         }

        // If moving left.
        if (direction == 1 && !game.paused && !game.gameOver && !blocked) {

        	// The shadow goes first so that the body image is painted over it.
        	g.drawImage(game.shadowImage, x+6, y+20,Graphics.TOP | Graphics.LEFT);
        	// Highlighted sprites use one image set for all three levels; with any other level
        	// number only the shadow is drawn.
        	if(game.highlight && (currentLevel==0|currentLevel==1|currentLevel==2)){
        		// While caught or stopped, the pose stays on its first image and animFrame is not
        		// advanced, so the cycle resumes where it left off.
        		if(game.caught==1 | game.stopped==1)
        			g.drawImage(game.leftSelA, x+4, y+2,Graphics.TOP | Graphics.LEFT);	
        		else{
        				// animFrame 0 or 1 draws A, 2 draws B, 3 draws C and 4 draws B, an A-B-C-B
        				// cycle. The counter then wraps from 4 to 1, so after the reset to 0 at a
        				// tile it runs 0,1,2,3,4,1,... and A shows for two calls.
        				if(animFrame<=1)
        				{
        					g.drawImage(game.leftSelA, x+4, y+2,Graphics.TOP | Graphics.LEFT);
        				}
        				else if(animFrame<=2)
        				{
        					g.drawImage(game.leftSelB, x+4, y+2,Graphics.TOP | Graphics.LEFT);
        				}
        				else if(animFrame<=3)
        				{
        					g.drawImage(game.leftSelC, x+4, y+2,Graphics.TOP | Graphics.LEFT);
        				}                                                                                    	
        				else if(animFrame<=4)
        				{
        					g.drawImage(game.leftSelB, x+4, y+2,Graphics.TOP | Graphics.LEFT);
        				}
        				if(animFrame==4)
        					animFrame=1;
        				else
        					animFrame++;
        		}
        	}
        	
        	else if(game.highlight==false){	
                	// Unhighlighted sprites that are caught or stopped show one fixed image per
                	// level without advancing animFrame.
                	if(game.caught==1 | game.stopped==1){
                		if(currentLevel==0)
                			g.drawImage(game.leftIdle0A, x+4, y+2,Graphics.TOP | Graphics.LEFT);
                		else if(currentLevel==1)
                			g.drawImage(game.leftIdle1, x+4, y+2,Graphics.TOP | Graphics.LEFT);
                		else if(currentLevel==2)
                			g.drawImage(game.leftIdle2B, x+4, y+2,Graphics.TOP | Graphics.LEFT);
                	}	
                	else if(currentLevel==0){
	               	 // Level 0 uses the same A-B-C-B cycle as the highlighted set.
	               	 if(animFrame<=1){
                     	g.drawImage(game.leftIdle0A, x+4, y+2,Graphics.TOP | Graphics.LEFT);
                     }
                     else if(animFrame<=2){
                     		g.drawImage(game.leftIdle0B, x+4, y+2,Graphics.TOP | Graphics.LEFT);
                     }
                     else if(animFrame<=3){
                     		g.drawImage(game.leftIdle0C, x+4, y+2,Graphics.TOP | Graphics.LEFT);
                     }
                     else if(animFrame<=4){
                     		g.drawImage(game.leftIdle0B, x+4, y+2,Graphics.TOP | Graphics.LEFT);
                     } 
                     if(animFrame==4)
                      	animFrame=1;
                     else
                      	animFrame++;
                	}
                	
                 else if(currentLevel==1){
               	 	// Level 1 cycles leftIdle1A, leftIdle1, leftIdle1B, leftIdle1, with leftIdle1
               	 	// also serving as the frozen pose.
               	 	if(animFrame<=1){
                    	g.drawImage(game.leftIdle1A, x+4, y+2,Graphics.TOP | Graphics.LEFT);          
                    }
                    else if(animFrame<=2){
                    		g.drawImage(game.leftIdle1, x+4, y+2,Graphics.TOP | Graphics.LEFT);
                    }
                    else if(animFrame<=3){
                    		g.drawImage(game.leftIdle1B, x+4, y+2,Graphics.TOP | Graphics.LEFT);
                    }
                    else if(animFrame<=4){
                    		g.drawImage(game.leftIdle1, x+4, y+2,Graphics.TOP | Graphics.LEFT);
                    }              
                   if(animFrame==4)
                    	animFrame=1;
                   else
                    	animFrame++;
                 }
                 	
                 else if (currentLevel==2){
                	// Level 2 cycles A-B-C-B, and its middle image B is the frozen pose.
                	if(animFrame<=1){
                		g.drawImage(game.leftIdle2A, x+4, y+2,Graphics.TOP | Graphics.LEFT);
                	}                                                                                   	
                	else if(animFrame<=2){
            		    g.drawImage(game.leftIdle2B, x+4, y+2,Graphics.TOP | Graphics.LEFT);
                	}
                	else if(animFrame<=3){
            		    g.drawImage(game.leftIdle2C, x+4, y+2,Graphics.TOP | Graphics.LEFT);
                	}
                	else if(animFrame<=4){
            		    g.drawImage(game.leftIdle2B, x+4, y+2,Graphics.TOP | Graphics.LEFT);
                	}

            		if(animFrame==4)
                    	animFrame=1;
                	else
                    	animFrame++;
                }
        	}
            
            // The step advances unless stopped; caught only prevents starting a new step, so a
            // step already under way still finishes.
            if (moving == 1 && game.stopped==0) {
                // Pixels per tick for speeds 1 to 4 are 2, 2, 4 and 6, and the ticks per step
                // below are 12, 12, 6 and 4, so every step covers 24 pixels, e.g. speed 4 gives 4
                // ticks × 6 = 24.
                if(game.speed==1)
                    x -= 2;
                else if(game.speed==2)
                    x -= 2;
                else if(game.speed==3)
                    x -= 4;
                else if(game.speed==4)
                    x -= 6;
                
                // The counter is compared for equality with the tick count for the current speed,
                // so it must start each step at 0, which the reset at the tile ensures.
                frameCounter++;
      
                // If at the next tile.
                if ((frameCounter == 12 && game.speed==1) ||(frameCounter == 12 && game.speed==2) ||
                        (frameCounter == 6 && game.speed==3) || (frameCounter == 4 && game.speed==4)) {
                    // Only now does the grid cell change, so the next wall check uses the new
                    // cell; animFrame 0 restarts the walk cycle.
                    column--;
                    moving = 0;
                    frameCounter = 0;
                    animFrame=0;
                }
            }
        }
        
        // If moving right.
        
else if (direction == 2 && !game.paused && !game.gameOver && !blocked) {
        	
        	g.drawImage(game.shadowImage, x+6, y+20,Graphics.TOP | Graphics.LEFT);
        	// Same structure as the left branch, with right-facing images.
        	if(game.highlight && (currentLevel==0|currentLevel==1|currentLevel==2)){
        		
        		if(game.caught==1 | game.stopped==1)
        			g.drawImage(game.rightSelA, x+4, y+2,Graphics.TOP | Graphics.LEFT);	
        		else{
        				if(animFrame<=1)
        				{
        					g.drawImage(game.rightSelA, x+4, y+2,Graphics.TOP | Graphics.LEFT);
        				}
        				else if(animFrame<=2)
        				{
        					g.drawImage(game.rightSelB, x+4, y+2,Graphics.TOP | Graphics.LEFT);
        				}
        				else if(animFrame<=3)
        				{
        					g.drawImage(game.rightSelC, x+4, y+2,Graphics.TOP | Graphics.LEFT);
        				}                                                                                    	
        				else if(animFrame<=4)
        				{
        					g.drawImage(game.rightSelB, x+4, y+2,Graphics.TOP | Graphics.LEFT);
        				}
        				if(animFrame==4)
        					animFrame=1;
        				else
        					animFrame++;
        		}
        	}
        	
        	else if(game.highlight==false){	
               	// When frozen, the level-specific pose is rightIdle0A, rightIdle1B or rightIdle2C,
               	// and animFrame is left unchanged.
               	if(game.caught==1 | game.stopped==1){
               		if(currentLevel==0)
               			g.drawImage(game.rightIdle0A, x+4, y+2,Graphics.TOP | Graphics.LEFT);
               		else if(currentLevel==1)
               			g.drawImage(game.rightIdle1B, x+4, y+2,Graphics.TOP | Graphics.LEFT);
               		else if(currentLevel==2)
               			g.drawImage(game.rightIdle2C, x+4, y+2,Graphics.TOP | Graphics.LEFT);
               	}	
               	else if(currentLevel==0){
               	                                                                                       	
               	 // Unlike level 1 in the left branch, the right-facing cycles use three distinct
               	 // images A, B and C in the A-B-C-B order.
               	 if(animFrame<=1){
               		g.drawImage(game.rightIdle0A, x+4, y+2,Graphics.TOP | Graphics.LEFT);
                    	}                                                                                   	
                    	else if(animFrame<=2){
                    		g.drawImage(game.rightIdle0B, x+4, y+2,Graphics.TOP | Graphics.LEFT);
                    	}
                    	else if(animFrame<=3){
                    		g.drawImage(game.rightIdle0C, x+4, y+2,Graphics.TOP | Graphics.LEFT);
                    	}
                    	else if(animFrame<=4){
                    		g.drawImage(game.rightIdle0B, x+4, y+2,Graphics.TOP | Graphics.LEFT);
                    	}
                    	
                    	if(animFrame==4)
                    		animFrame=1;
                    	else
                    		animFrame++;
                	}
                	
                 else if(currentLevel==1){
               	 	if(animFrame<=1){
                    g.drawImage(game.rightIdle1A, x+4, y+2,Graphics.TOP | Graphics.LEFT);
               	 	}
                   
                    else if(animFrame<=2){
                    		g.drawImage(game.rightIdle1B, x+4, y+2,Graphics.TOP | Graphics.LEFT);
                    }
                    else if(animFrame<=3){
                    	
                    	g.drawImage(game.rightIdle1C, x+4, y+2,Graphics.TOP | Graphics.LEFT);
                    }
                    else if(animFrame<=4){
                  	  
                    	g.drawImage(game.rightIdle1B, x+4, y+2,Graphics.TOP | Graphics.LEFT);
                    	
                    }
                    
                    if(animFrame==4){
                    	animFrame=1;
                  }
                    else{
                    	animFrame++;
                     }
                    
                	}
                 else if (currentLevel==2){
                	if(animFrame<=1){
                		g.drawImage(game.rightIdle2A, x+4, y+2,Graphics.TOP | Graphics.LEFT);
                    	}                                                                                   	
                    	else if(animFrame<=2){
                    		g.drawImage(game.rightIdle2B, x+4, y+2,Graphics.TOP | Graphics.LEFT);
                    	}
                    	else if(animFrame<=3){
                    		g.drawImage(game.rightIdle2C, x+4, y+2,Graphics.TOP | Graphics.LEFT);
                    	}
                    	else if(animFrame<=4){
                    		g.drawImage(game.rightIdle2B, x+4, y+2,Graphics.TOP | Graphics.LEFT);
                    	}
                    	
                    	if(animFrame==4)
                    		animFrame=1;
                    	else
                    		animFrame++;
                	}
                
            }
            
            // Uses the same per-speed pixel amounts and tick counts as moving left, with x
            // growing; column increments when the step completes.
            if (moving == 1 && game.stopped==0) {
                if(game.speed==1)
                    x += 2;
                else if(game.speed==2)
                    x += 2;
                else if(game.speed==3)
                    x += 4;
                else if(game.speed==4)
                    x += 6;
                
                frameCounter++;
      
                // If at the next tile.
       if ((frameCounter == 12 && game.speed==1) ||(frameCounter == 12 && game.speed==2) ||
                        (frameCounter == 6 && game.speed==3) || (frameCounter == 4 && game.speed==4)) {
                    // This increment matches the columnWalls[row][column+1] edge checked when the
                    // step started.
                    column++;
                    moving = 0;
                    frameCounter = 0;
                animFrame=0;
                   
                }
            }
        }
        
        // If moving up.
      	
      else if (direction == 3 && !game.paused && !game.gameOver && !blocked) {
        	
        	g.drawImage(game.shadowImage, x+6, y+20,Graphics.TOP | Graphics.LEFT);
        	// The up and down sets cycle A-B-A-C rather than A-B-C-B: frames 1 and 3 draw A, 2
        	// draws B and 4 draws C.
        	if(game.highlight && (currentLevel==0|currentLevel==1|currentLevel==2)){
        		// Caught or stopped freezes the highlighted pose on upSelA.
        		if(game.caught==1 | game.stopped==1)
        			g.drawImage(game.upSelA, x+4, y+2,Graphics.TOP | Graphics.LEFT);	
        		else{
        				if(animFrame<=1)
        				{
        					g.drawImage(game.upSelA, x+4, y+2,Graphics.TOP | Graphics.LEFT);
        				}
        				else if(animFrame<=2)
        				{
        					g.drawImage(game.upSelB, x+4, y+2,Graphics.TOP | Graphics.LEFT);
        				}
        				else if(animFrame<=3)
        				{
        					g.drawImage(game.upSelA, x+4, y+2,Graphics.TOP | Graphics.LEFT);
        				}                                                                                    	
        				else if(animFrame<=4)
        				{
        					g.drawImage(game.upSelC, x+4, y+2,Graphics.TOP | Graphics.LEFT);
        				}
        				if(animFrame==4)
        					animFrame=1;
        				else
        					animFrame++;
        		}
        	}
        	else if(game.highlight==false){	
                 if(game.caught==1 | game.stopped==1){
               		if(currentLevel==0)
               			g.drawImage(game.upIdle0A, x+4, y+2,Graphics.TOP | Graphics.LEFT);
               		else if(currentLevel==1)
               			g.drawImage(game.upIdle1B, x+4, y+2,Graphics.TOP | Graphics.LEFT);
               		else if(currentLevel==2)
               			g.drawImage(game.upIdle2C, x+4, y+2,Graphics.TOP | Graphics.LEFT);
               	}	
                 else if(currentLevel==0){
                
                	 // Each level uses its own upIdle images in the same A-B-A-C order.
                	 if(animFrame<=1){
                         g.drawImage(game.upIdle0A, x+4, y+2,Graphics.TOP | Graphics.LEFT);
                         
                     }
                        
                         else if(animFrame<=2){
                         	g.drawImage(game.upIdle0B, x+4, y+2,Graphics.TOP | Graphics.LEFT);
                         }
                         else if(animFrame<=3){
                         	
                         	g.drawImage(game.upIdle0A, x+4, y+2,Graphics.TOP | Graphics.LEFT);
                         }
                         else if(animFrame<=4){
                       	  
                         	g.drawImage(game.upIdle0C, x+4, y+2,Graphics.TOP | Graphics.LEFT);
                         	
                         }
                         
                         if(animFrame==4){
                         	animFrame=1;
                       }
                         else{
                         	animFrame++;
                          }
                             
                     
                 }
                 
                 else if(currentLevel==1){
                	 if(animFrame<=1){
                         g.drawImage(game.upIdle1A, x+4, y+2,Graphics.TOP | Graphics.LEFT);
                        
                         }
                            
                             else if(animFrame<=2){
                             	g.drawImage(game.upIdle1B, x+4, y+2,Graphics.TOP | Graphics.LEFT);
                             }
                             else if(animFrame<=3){
                             	
                             	g.drawImage(game.upIdle1A, x+4, y+2,Graphics.TOP | Graphics.LEFT);
                             }
                             else if(animFrame<=4){
                           	  
                             	g.drawImage(game.upIdle1C, x+4, y+2,Graphics.TOP | Graphics.LEFT);
                             	
                             }
                             
                             if(animFrame==4){
                             	animFrame=1;
                           }
                             else{
                             	animFrame++;
                              }
                 }
                 
                 else if(currentLevel==2){
                	 if(animFrame<=1){
                         g.drawImage(game.upIdle2A, x+4, y+2,Graphics.TOP | Graphics.LEFT);
                        
                         }
                            
                             else if(animFrame<=2){
                             	g.drawImage(game.upIdle2B, x+4, y+2,Graphics.TOP | Graphics.LEFT);
                             }
                             else if(animFrame<=3){
                             	
                             	g.drawImage(game.upIdle2A, x+4, y+2,Graphics.TOP | Graphics.LEFT);
                             }
                             else if(animFrame<=4){
                           	  
                             	g.drawImage(game.upIdle2C, x+4, y+2,Graphics.TOP | Graphics.LEFT);
                             	
                             }
                             
                             if(animFrame==4){
                             	animFrame=1;
                           }
                             else{
                             	animFrame++;
                              }
                 }
                
             }
                
            // Screen y grows downward, so moving up subtracts the per-speed amount; row decreases
            // when the step completes, matching the rowWalls[row][column] edge that was checked.
            if (moving == 1 && game.stopped==0) {
                if(game.speed==1)
                    y -= 2;
                else if(game.speed==2)
                    y -= 2;
                else if(game.speed==3)
                    y -= 4;
                else if(game.speed==4)
                    y -= 6;
                // Counts toward the same 12, 12, 6 or 4 ticks per step as the horizontal branches.
                frameCounter++;
                if ((frameCounter == 12 && game.speed==1) ||(frameCounter == 12 && game.speed==2) ||
                        (frameCounter == 6 && game.speed==3) || (frameCounter == 4 && game.speed==4)) {
                    row--;
                    moving = 0;
                    frameCounter = 0;
                    animFrame=0;
                   }
            }
        }
        
        // If moving down.
      	
      else if (direction == 4 && !game.paused && !game.gameOver && !blocked) {
        	
        	// Same structure as the up branch, with down-facing images.
        	g.drawImage(game.shadowImage, x+6, y+20,Graphics.TOP | Graphics.LEFT);
        	if(game.highlight && (currentLevel==0|currentLevel==1|currentLevel==2)){
        		
        		if(game.caught==1 | game.stopped==1)
        			g.drawImage(game.downSelA, x+4, y+2,Graphics.TOP | Graphics.LEFT);	
        		else{
        				if(animFrame<=1)
        				{
        					g.drawImage(game.downSelA, x+4, y+2,Graphics.TOP | Graphics.LEFT);
        				}
        				else if(animFrame<=2)
        				{
        					g.drawImage(game.downSelB, x+4, y+2,Graphics.TOP | Graphics.LEFT);
        				}
        				else if(animFrame<=3)
        				{
        					g.drawImage(game.downSelA, x+4, y+2,Graphics.TOP | Graphics.LEFT);
        				}                                                                                    	
        				else if(animFrame<=4)
        				{
        					g.drawImage(game.downSelC, x+4, y+2,Graphics.TOP | Graphics.LEFT);
        				}
        				if(animFrame==4)
        					animFrame=1;
        				else
        					animFrame++;
        		}
        	}
        	
        	else if(game.highlight==false){	
                 // The frozen down poses are downIdle0A, downIdle1B and downIdle2C.
                 if(game.caught==1 | game.stopped==1){
               		if(currentLevel==0)
               			g.drawImage(game.downIdle0A, x+4, y+2,Graphics.TOP | Graphics.LEFT);
               		else if(currentLevel==1)
               			g.drawImage(game.downIdle1B, x+4, y+2,Graphics.TOP | Graphics.LEFT);
               		else if(currentLevel==2)
               			g.drawImage(game.downIdle2C, x+4, y+2,Graphics.TOP | Graphics.LEFT);
               	}	
                 else if(currentLevel==0){
                
                	 // Levels 0 to 2 each cycle their own downIdle images in the A-B-A-C order.
                	 if(animFrame<=1){
                         g.drawImage(game.downIdle0A, x+4, y+2,Graphics.TOP | Graphics.LEFT);
                         
                     }
                        
                         else if(animFrame<=2){
                         	g.drawImage(game.downIdle0B, x+4, y+2,Graphics.TOP | Graphics.LEFT);
                         }
                         else if(animFrame<=3){
                         	
                         	g.drawImage(game.downIdle0A, x+4, y+2,Graphics.TOP | Graphics.LEFT);
                         }
                         else if(animFrame<=4){
                       	  
                         	g.drawImage(game.downIdle0C, x+4, y+2,Graphics.TOP | Graphics.LEFT);
                         	
                         }
                         
                         if(animFrame==4){
                         	animFrame=1;
                       }
                         else{
                         	animFrame++;
                          }
                   
                 }
                 
                 else if(currentLevel==1){
                	 if(animFrame<=1){
                         g.drawImage(game.downIdle1A, x+4, y+2,Graphics.TOP | Graphics.LEFT);
                         
                         }
                           
                             else if(animFrame<=2){
                             	g.drawImage(game.downIdle1B, x+4, y+2,Graphics.TOP | Graphics.LEFT);
                             	
                             }
                             else if(animFrame<=3){
                             	
                             	g.drawImage(game.downIdle1A, x+4, y+2,Graphics.TOP | Graphics.LEFT);
                             }
                             else if(animFrame<=4){
                           	  
                             	g.drawImage(game.downIdle1C, x+4, y+2,Graphics.TOP | Graphics.LEFT);
                             	
                             }
                             
                             if(animFrame==4){
                             	animFrame=1;
                           }
                             else{
                             	animFrame++;
                              }
                 }
                 
                 else if(currentLevel==2){
                	 if(animFrame<=1){
                         g.drawImage(game.downIdle2A, x+4, y+2,Graphics.TOP | Graphics.LEFT);
                         
                         }
                           
                             else if(animFrame<=2){
                             	g.drawImage(game.downIdle2B, x+4, y+2,Graphics.TOP | Graphics.LEFT);
                             }
                             else if(animFrame<=3){
                             	
                             	g.drawImage(game.downIdle2A, x+4, y+2,Graphics.TOP | Graphics.LEFT);
                             }
                             else if(animFrame<=4){
                           	  
                             	g.drawImage(game.downIdle2C, x+4, y+2,Graphics.TOP | Graphics.LEFT);
                             	
                             }
                             
                             if(animFrame==4){
                             	animFrame=1;
                           }
                             else{
                             	animFrame++;
                              }
                 }
                 
            }
            
            
            // y grows by the per-speed amount, and row increments at the end of the step, matching
            // the rowWalls[row+1][column] edge checked when the step began.
            if (moving == 1 && game.stopped==0) {
                if(game.speed==1)
                    y += 2;
                else if(game.speed==2)
                    y += 2;
                else if(game.speed==3)
                    y += 4;
                else if(game.speed==4)
                    y += 6;
                frameCounter++;
                if ((frameCounter == 12 && game.speed==1) ||(frameCounter == 12 && game.speed==2) ||
                        (frameCounter == 6 && game.speed==3) || (frameCounter == 4 && game.speed==4)) {
                    // After this, moving is 0, so the next call makes a new decision from the new
                    // cell.
                    row++;
                    moving = 0;
                    frameCounter = 0;
                    animFrame=0;
                }
            }
        }
    }
}
