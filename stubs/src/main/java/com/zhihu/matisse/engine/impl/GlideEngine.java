// Stand-in for Matisse's GlideEngine (com.zhihu.matisse.engine.impl), which no registry serves.
// The Matisse stand-in hands the choice to the platform picker, which draws its own thumbnails,
// so this only names the engine the app asks for.
package com.zhihu.matisse.engine.impl;

public class GlideEngine {
}
