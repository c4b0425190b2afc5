/*
 * Keeps two lists of Message objects, advances them once per update call and draws them with one
 * shared font. Each update call counts as one frame of about 16.67 ms. Scrolling messages move by
 * their scroll step. Scaling messages stay in place, grow toward originalScale early and shrink
 * late. Any message whose delay reaches zero is removed, and paint then centers each remaining
 * message horizontally on its center x.
 */
package com.taltavik.gamemanager;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.debug.Debug;
import com.taltavik.newgameproject.Game;
import com.taltavik.platform.ArrayList;

public class MessageQueue {
    public ArrayList<Message> messageList = new ArrayList<>();// list of messages
    public GameFont messageFont;
    ArrayList<Message> scalingMessageList = new ArrayList<>();// list of scaling messages
    boolean blockDeallocation = false;
    public MessageQueue() {
        // The font comes from Game.font2 at construction; if it is null, paint logs a warning and
        // draws nothing.
        messageFont = Game.font2;
    }
	public static void _deallocateStatic()
	{
	}
	public void _deallocateClass()
	{
		if (blockDeallocation)
			return;

		blockDeallocation = true;
		if (messageList != null)
		{
			for (int i = 0; i < messageList.size(); i++)
			{
				if (messageList.elementAt(i) != null)
					messageList.elementAt(i)._deallocateClass();
			}
			messageList.removeAllElements();

		}
		messageList = null;
		if (scalingMessageList != null)
		{
			for (int i = 0; i < scalingMessageList.size(); i++)
			{
				if (scalingMessageList.elementAt(i) != null)
					scalingMessageList.elementAt(i)._deallocateClass();
			}
			scalingMessageList.removeAllElements();

		}
		scalingMessageList = null;
		blockDeallocation = false;
	}

    public void addMessage(String str, int delay, Point pt, Point scrollSpeed) {
        messageList.addElement(new Message(str, delay, pt, scrollSpeed, 0xff, 0xff, 0xff, 1f));
    }

    public void addMessage(String str, int delay, Point pt, Point scrollSpeed, int r, int g, int b, float scale) {
        messageList.addElement(new Message(str, delay, pt, scrollSpeed, r, g, b, scale));
    }

    public void update() {
        Message msg;

        for (int i = 0; i < messageList.size(); i++) {
            msg = messageList.elementAt(i);
            msg.centerPosition.x += msg.scrollSpeedInPixel.x;
            msg.centerPosition.y += msg.scrollSpeedInPixel.y;
            // The float subtraction is truncated back to int, so each call really removes 17 ms: a
            // 1000 ms message goes 1000, 983, 966 and is removed on the 59th call, at -3.
            msg.delayInMilliSeconds = (int) (msg.delayInMilliSeconds - 16.666666F);
            if (msg.delayInMilliSeconds <= 0) {
                messageList.removeElement(msg);
                // Steps back so the element that shifted into slot i is not skipped.
                i--;
            }
        }

        for (int i = 0; i < scalingMessageList.size(); i++) {
            msg = scalingMessageList.elementAt(i);
            msg.delayInMilliSeconds = (int) (msg.delayInMilliSeconds - 16.666666F);
            if (msg.delayInMilliSeconds <= 0) {
                scalingMessageList.removeElement(msg);
                i--;
            } else if (msg.delayInMilliSeconds >= msg.originalDelayTime - 1000) {
                msg.scale = Utility.lerp(msg.scale, msg.originalScale, 0.1f);
            } else if (msg.delayInMilliSeconds <= 1000) {
                msg.scale = Utility.lerpToZero(msg.scale, 0.05f);
            }
        }
    }

    public void paint(PolygonSpriteBatch g) {
        Message msg;
        float width;
        for (int i = 0; i < messageList.size(); i++) {
            msg = messageList.elementAt(i);
            if (messageFont == null) {
                Debug.print("Warning!!! MessageFont is not set in MessageQueue.cs", Debug.WARNING);
                // Returning here skips both loops, so nothing is drawn on this call.
                return;
            }
            // Scaling the width before halving it centers the text: width 100 at scale 0.5 around
            // x 200 starts drawing at 175.
            width = messageFont.stringWidth(msg.message) * msg.scale;
            messageFont.drawString(msg.message, g, (int) (msg.centerPosition.x - width / 2), (int) (msg.centerPosition.y), msg.tintColorR, msg.tintColorG, msg.tintColorB, 0xff, msg.scale);
        }

        for (int i = 0; i < scalingMessageList.size(); i++) {
            msg = scalingMessageList.elementAt(i);
            if (messageFont == null) {
                Debug.print("Warning!!! MessageFont is not set in MessageQueue.cs", Debug.WARNING);
                return;
            }
            width = messageFont.stringWidth(msg.message) * msg.scale;
            messageFont.drawString(msg.message, g, (int) (msg.centerPosition.x - width / 2), (int) (msg.centerPosition.y), msg.tintColorR, msg.tintColorG, msg.tintColorB, 0xff, msg.scale);
        }
    }
}
