#!/bin/sh
# Called by the Maven build with every AAR: puts their classes in target/classes and has Debian's
# aapt make com.v2ray.ang.R (plus each library's R) and target/res.apk.
set -e
mkdir -p target/aar target/classes target/r
res="" pkgs=""
for aar in "$@"; do
    dir=target/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    # An empty classes.jar makes unzip exit 1.
    [ -f "$dir/classes.jar" ] && { unzip -qo "$dir/classes.jar" -d target/classes -x 'META-INF/*' || true; }
    [ -d "$dir/res" ] && res="$res -S $dir/res"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    pkgs="$pkgs${pkgs:+:}$pkg"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -F target/res.apk -J target/r --extra-packages "$pkgs"
