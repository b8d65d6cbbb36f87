#!/usr/bin/env python3
"""The Android steps of the Maven build (pom.xml calls them).

  android-build.py res TARGET          unpack the AARs (classes into TARGET/classes, test AARs into
                                       TARGET/test-classes), run Debian's aapt over src/main/res and
                                       the libraries' res: the R classes and the resource package that
                                       Robolectric reads, with its test_config.properties
  android-build.py kotlin TARGET CP    compile the Kotlin sources (kotlin-android-extensions on) into
                                       TARGET/classes, skipping the files on pom.xml's exclude list
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.abspath(__file__))
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
PACKAGE = 'com.lib.jiabao_w'
SOURCE_ROOTS = ['src/main/java', 'stubs/libs']


# The support-library names that third-party AARs built before AndroidX still use, as Jetifier maps them
JETIFY = [(a.encode(), b.encode()) for a, b in [
    ('android/support/annotation/', 'androidx/annotation/'),
    ('android/support/design/widget/AppBarLayout', 'com/google/android/material/appbar/AppBarLayout'),
    ('android/support/design/widget/CoordinatorLayout', 'androidx/coordinatorlayout/widget/CoordinatorLayout'),
    ('android/support/v4/app/', 'androidx/fragment/app/'),
    ('android/support/v4/content/', 'androidx/core/content/'),
    ('android/support/v4/view/ViewPager', 'androidx/viewpager/widget/ViewPager'),
    ('android/support/v4/view/', 'androidx/core/view/'),
    ('android/support/v4/widget/', 'androidx/core/widget/'),
    ('android/support/v7/widget/RecyclerView', 'androidx/recyclerview/widget/RecyclerView')]]


def jetify(data):
    """A class file with the support-library names in its constant pool's strings mapped to AndroidX.
    A Java 7 class that was shrunk without its stack maps is marked Java 6, whose verifier needs none."""
    if data[6:8] == b'\x00\x33' and b'StackMapTable' not in data:
        data = data[:6] + b'\x00\x32' + data[8:]
    if b'android/support/' not in data:
        return data
    out, i = bytearray(data[:10]), 10
    count = int.from_bytes(data[8:10], 'big')
    sizes = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}
    slot = 1
    while slot < count:
        tag = data[i]
        if tag == 1:
            length = int.from_bytes(data[i + 1:i + 3], 'big')
            text = data[i + 3:i + 3 + length]
            for old, new in JETIFY:
                text = text.replace(old, new)
            out += bytes([1]) + len(text).to_bytes(2, 'big') + text
            i += 3 + length
        else:
            out += data[i:i + 1 + sizes[tag]]
            i += 1 + sizes[tag]
        slot += 2 if tag in (5, 6) else 1
    return bytes(out + data[i:])


def unpack(aar, classes):
    """Extracts an AAR beside itself (once), fixes the aapt2-only forms in its res, unzips its classes."""
    d = aar[:-4]
    if not os.path.isdir(d) or os.path.getmtime(aar) > os.path.getmtime(d):
        with zipfile.ZipFile(aar) as z:
            z.extractall(d, [n for n in z.namelist()
                             if n in ('classes.jar', 'AndroidManifest.xml') or n.startswith('res/')])
        for f in glob.glob(d + '/res/values*/*.xml'):
            text = open(f, encoding='utf-8').read()
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
            open(f, 'w', encoding='utf-8').write(text)
        for f in glob.glob(d + '/res/layout*/*.xml'):
            text = open(f, encoding='utf-8').read()
            open(f, 'w', encoding='utf-8').write(text.replace('="@id/', '="@+id/'))
    if os.path.exists(d + '/classes.jar'):
        with zipfile.ZipFile(d + '/classes.jar') as z:
            if os.path.basename(d).startswith('androidx.'):
                z.extractall(classes)
            else:
                for entry in z.infolist():
                    if entry.filename.endswith('.class'):
                        path = os.path.join(classes, entry.filename)
                        os.makedirs(os.path.dirname(path), exist_ok=True)
                        with open(path, 'wb') as f:
                            f.write(jetify(z.read(entry)))
                    else:
                        z.extract(entry, classes)
    res = d + '/res'
    if os.path.isdir(res) and os.listdir(res):
        manifest = open(d + '/AndroidManifest.xml', encoding='utf-8').read()
        return res, re.search(r'package="([^"]+)"', manifest).group(1)
    return None


def res(target):
    libs = []
    for aar in sorted(glob.glob(target + '/aars/*.aar')):
        libs.append(unpack(aar, target + '/classes'))
    for aar in sorted(glob.glob(target + '/test-aars/*.aar')):
        libs.append(unpack(aar, target + '/test-classes'))
    libs = [lib for lib in libs if lib]
    gen = target + '/generated-sources/r'
    os.makedirs(gen, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', 'src/main/AndroidManifest.xml',
           '-S', 'src/main/res']
    for lib, _ in libs:
        cmd += ['-S', lib]
    if os.path.isdir('src/main/assets'):
        cmd += ['-A', 'src/main/assets']
    extra = sorted({pkg for _, pkg in libs} | {'com.calnevik.modulebase', 'com.noober.background'})
    cmd += ['-I', FRAMEWORK, '-J', gen, '--extra-packages', ':'.join(extra),
            '-F', target + '/resources.ap_']
    subprocess.run(cmd, check=True)
    # compiled here, as the same paths in src/main/java are stale copies that pom.xml excludes
    r_files = sorted(glob.glob(gen + '/**/R.java', recursive=True))
    subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '-d', target + '/classes'] + r_files, check=True)
    # javac inlines the ids: when they change, the Java sources are compiled again as a whole
    ids = b''.join(open(f, 'rb').read() for f in r_files)
    if not os.path.exists(target + '/R.ids') or open(target + '/R.ids', 'rb').read() != ids:
        shutil.rmtree(target + '/maven-status/maven-compiler-plugin/compile', ignore_errors=True)
        open(target + '/R.ids', 'wb').write(ids)
    config = target + '/test-classes/com/android/tools'
    os.makedirs(config, exist_ok=True)
    with open(config + '/test_config.properties', 'w') as f:
        f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n'
                % (ROOT + '/src/main/AndroidManifest.xml', target + '/resources.ap_', PACKAGE))


def ant_regex(pattern):
    """An Ant-style <exclude> pattern (**, *, ?) as a regular expression over relative paths."""
    if pattern.endswith('/'):
        pattern += '**'
    out = ''
    i = 0
    while i < len(pattern):
        if pattern.startswith('**/', i):
            out, i = out + '(.*/)?', i + 3
        elif pattern.startswith('**', i):
            out, i = out + '.*', i + 2
        elif pattern[i] == '*':
            out, i = out + '[^/]*', i + 1
        elif pattern[i] == '?':
            out, i = out + '[^/]', i + 1
        else:
            out, i = out + re.escape(pattern[i]), i + 1
    return re.compile(out + '$')


def sources(ext):
    """The files of the source roots that pom.xml's exclude list does not name."""
    pom = open(ROOT + '/pom.xml', encoding='utf-8').read()
    pom = re.sub(r'<!--.*?-->', '', pom, flags=re.S)
    excludes = [ant_regex(p.strip()) for p in re.findall(r'<exclude>([^<]+)</exclude>', pom)]
    files = []
    for root in SOURCE_ROOTS:
        for path in sorted(glob.glob(root + '/**/*.' + ext, recursive=True)):
            rel = os.path.relpath(path, root)
            if not any(x.match(rel) for x in excludes):
                files.append(path)
    return files


def android_all(jar, target):
    """android-all without the module files of its newer Kotlin runtime, which kotlinc 1.7 rejects."""
    copy = target + '/android-all-kotlin.jar'
    if not os.path.exists(copy):
        with zipfile.ZipFile(jar) as zi, zipfile.ZipFile(copy, 'w', zipfile.ZIP_STORED) as zo:
            for entry in zi.infolist():
                if not entry.filename.endswith('.kotlin_module'):
                    zo.writestr(entry.filename, zi.read(entry))
    return copy


def kotlin(target, classpath):
    kt = sources('kt')
    if not kt:
        return
    compiler = ':'.join(glob.glob(target + '/kotlinc/*.jar'))
    plugin = target + '/kotlinc/kotlin-android-extensions.jar'
    options = ('plugin:org.jetbrains.kotlin.android:package=%s,'
               'plugin:org.jetbrains.kotlin.android:variant=main;%s/src/main/res' % (PACKAGE, ROOT))
    java = sources('java')
    jars = [android_all(j, target) if 'android-all' in j else j for j in classpath.split(':')]
    # the platform's own nullability annotations are not in the SDK's android.jar that the code was written against
    args = ['-no-stdlib', '-no-reflect', '-jvm-target', '1.8', '-nowarn', '-Xnullability-annotations=@android.annotation:ignore',
            '-cp', ':'.join(jars) + ':' + target + '/classes', '-d', target + '/kotlin-classes',
            '-Xplugin=' + plugin, '-P', options] + kt + java
    with open(target + '/kotlinc.args', 'w') as f:
        f.write('\n'.join('"%s"' % a.replace('\\', '\\\\').replace('"', '\\"') for a in args))
    # kotlinc leaves its own output folder off the classpath, and that of javac holds the AARs' classes
    shutil.rmtree(target + '/kotlin-classes', ignore_errors=True)
    subprocess.run(['java', '-Xmx3g', '-cp', compiler, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler',
                    '@' + target + '/kotlinc.args'], check=True)
    shutil.copytree(target + '/kotlin-classes', target + '/classes', dirs_exist_ok=True)


if __name__ == '__main__':
    os.chdir(ROOT)
    step, target = sys.argv[1], os.path.abspath(sys.argv[2])
    if step == 'res':
        res(target)
    else:
        kotlin(target, sys.argv[3])
