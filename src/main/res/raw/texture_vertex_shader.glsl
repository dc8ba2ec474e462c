attribute vec4 vPosition;
attribute vec2 aTexture;
uniform mat4 uMVPMatrix;
varying vec2 vTexture;

void main() {
    gl_Position = uMVPMatrix * vPosition;
    vTexture = aTexture;
}
