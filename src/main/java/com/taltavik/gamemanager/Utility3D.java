/*
 * Reads and writes positions and rotations of libGDX model nodes, converting between a node's
 * local values and its global transform. Setters write only node.translation or node.rotation,
 * while getters read node.globalTransform as last computed, so a set is visible to
 * getGlobalPosition only after the node's transforms are recalculated. All methods share the
 * static scratch matrices, vector and quaternion, so calls must not interleave.
 */
package com.taltavik.gamemanager;

import com.badlogic.gdx.graphics.g3d.model.Node;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;

public class Utility3D {

    public static Vector3 tempVec3 = new Vector3();
    public static Quaternion tempQuaternion = new Quaternion();
    public static Point tempPoint = new Point();
    public static Matrix4 tempMatrix4 = new Matrix4(), temp2Matrix4 = new Matrix4();

    public static Point getLocalPosition(Node node, Point outLocalPosition) {
        outLocalPosition.set(node.translation.x, node.translation.y, node.translation.z);
        return outLocalPosition;
    }

    public static void setLocalPosition(Node node, float x, float y, float z) {
        node.translation.set(x, y, z);
    }

    public static Point getGlobalPosition(Node node, Point outGlobalPosition) {
        node.globalTransform.getTranslation(tempVec3);
        outGlobalPosition.set(tempVec3.x, tempVec3.y, tempVec3.z);
        return outGlobalPosition;
    }

    public static void setGlobalPosition(Node node, float x, float y, float z) {
        if (node.inheritTransform && node.getParent() != null) {
            Matrix4 parentMatrixAltered = temp2Matrix4;
            parentMatrixAltered.setToTranslation(x, y, z);

            //get parent matrix
            tempMatrix4.set(node.getParent().globalTransform);

            // The local translation is the parent's inverse applied to the target: with the parent
            // translated by (10,0,0) and no rotation, a target of (12,0,0) gives a local (2,0,0).
            parentMatrixAltered = tempMatrix4.inv().mul(parentMatrixAltered);
            parentMatrixAltered.getTranslation(tempVec3);
            node.translation.set(tempVec3);

        } else {
            node.translation.set(x, y, z);
        }
    }

    public static Point getWorldPosition(Node node, Point translationOffset, Point outWorldPosition) {
        return getGlobalPosition(node, outWorldPosition).add(translationOffset);
    }

    public static void setWorldPosition(Node node, Point translationOffset, float x, float y, float z) {
        setGlobalPosition(node, x - translationOffset.x, y - translationOffset.y, z - translationOffset.z);
    }

    public static void postRotationAboutGlobalAxis(Node node, float degrees, float axisX, float axisY, float axisZ) {
        if (node.inheritTransform && node.getParent() != null) {//only do the tedious if node has a parent
            Matrix4 globalRotMat = tempMatrix4.set(node.globalTransform);
            Matrix4 parentTransform = temp2Matrix4.set(node.getParent().globalTransform);//contains local transform with parent
            globalRotMat.rotate(axisX, axisY, axisZ, degrees);
            // The parent's inverse times the rotated global transform gives the rotated transform
            // in the parent's space; its rotation part, normalized, becomes the new local
            // rotation.
            globalRotMat = globalRotMat.mulLeft(parentTransform.inv());

            Quaternion postRotQuaternion = globalRotMat.getRotation(new Quaternion());
            postRotQuaternion.nor();
            node.rotation.set(postRotQuaternion);
        } else {
            Quaternion quaternion = tempQuaternion;
            quaternion.setFromAxis(axisX, axisY, axisZ, degrees);
            // Without a parent, local and global coincide, so the axis rotation is multiplied onto
            // the current local rotation.
            node.rotation.mul(quaternion);
        }
    }
}
